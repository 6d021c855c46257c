/*
 * Speaks version 4.0 SP3 of the service and inherits everything else unchanged.
 */
package com.zendenia.bobj40ds.api.sp3;

public class Bobj40DsUtil extends com.zendenia.bobj40ds.api.sp2.Bobj40DsUtil {

	@Override
	protected String getServiceVersion() {
		return "4.0 SP3";
	}

}
