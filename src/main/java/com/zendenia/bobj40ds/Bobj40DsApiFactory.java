/*
 * Maps a display label for a Business Objects 4.0 release to a new instance of the matching
 * Bobj40DsUtil implementation, and lists the same labels so a caller can offer them as choices and
 * pass one back.
 */
package com.zendenia.bobj40ds;

import com.zendenia.bobj40ds.api.IDsApi;

import java.util.HashSet;
import java.util.Set;

public class Bobj40DsApiFactory {

	public final static String SP2 = "SAP Business Objects 4.0 Service Pack 2 and earlier";
	public final static String SP3 = "SAP Business Objects 4.0 Service Pack 3";
	public final static String V41 = "SAP Business Objects 4.1";
	

	// ///////////////////////////////////////
	// ///////////////////////////////////////
	// /////
	// ///// Util
	// /////
	// ///////////////////////////////////////
	// ///////////////////////////////////////

	public static IDsApi getBobj40DsApi(String apiVersion) {

		// Stays null when the label matches none of the three constants; a null label throws
		// NullPointerException at the first equals call.
		IDsApi bobj40DsApi = null;

		if (apiVersion.equals(SP2)) {
			bobj40DsApi = new com.zendenia.bobj40ds.api.sp2.Bobj40DsUtil();
		}

		else if (apiVersion.equals(SP3)) {
			bobj40DsApi = new com.zendenia.bobj40ds.api.sp3.Bobj40DsUtil();
		}

		else if (apiVersion.equals(V41)) {
			bobj40DsApi = new com.zendenia.bobj40ds.api.v41.Bobj40DsUtil();
		}

		return bobj40DsApi;

	}

	// ///////////////////////////////////////
	// ///////////////////////////////////////
	// /////
	// ///// DS api Getters
	// /////
	// ///////////////////////////////////////
	// ///////////////////////////////////////

	public static Set<Object> getDsVersions() {
		// A new set on each call, so callers may change it; its iteration order is not fixed.
		Set<Object> dsVersions = new HashSet<Object>();
		dsVersions.add(SP2);
		dsVersions.add(SP3);
		dsVersions.add(V41);
		return dsVersions;
	}

}
