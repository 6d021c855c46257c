// Stand-in for the host program, which is not to be had here: only what the plug-in calls.
package com.zendenia.core.runtime;

import com.zendenia.core.repository.bo.IConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;

/**
 * Base of every entity. Only the annotated members are exported; references to entities outside
 * the exported document travel as uuids in refUuids.
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class AgileEntity {

	private String uuid;
	@XmlElement
	private Map<String, String> refUuids = new HashMap<>();

	@XmlID
	@XmlAttribute
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void addRefUuid(String name, String uuid) {
		refUuids.put(name, uuid);
	}

	public Map<String, String> getRefUuids() {
		return refUuids;
	}

	public void preMarshall() {
	}

	/**
	 * @return the entities created while rebuilding references, for the caller to resolve.
	 */
	public List<AgileEntity> postUnmarshall(IConnection connection) {
		return new ArrayList<>();
	}

	public void fixReferences(Map<String, AgileEntity> entities) {
	}

}
