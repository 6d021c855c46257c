// Stand-in for the host program, which is not to be had here: only what the plug-in calls. The
// host expands references to other variables in the text; the stand-in keeps the text as it is.
package com.zendenia.core.variable;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class Variable implements IVariable {

	@XmlValue
	private String value;

	public Variable() {
	}

	public Variable(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Variable && Objects.equals(value, ((Variable) other).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return value;
	}

}
