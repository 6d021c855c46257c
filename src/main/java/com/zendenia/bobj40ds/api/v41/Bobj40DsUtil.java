/*
 * Speaks version 4.1 of the service and inherits everything else unchanged.
 */
package com.zendenia.bobj40ds.api.v41;

public class Bobj40DsUtil extends com.zendenia.bobj40ds.api.sp2.Bobj40DsUtil {

	@Override
	protected String getServiceVersion() {
		return "4.1";
	}

}
