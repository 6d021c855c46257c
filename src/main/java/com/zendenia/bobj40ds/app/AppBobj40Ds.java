package com.zendenia.bobj40ds.app;

import com.zendenia.bobj40ds.IBobj40DsMgr;
import com.zendenia.bobj40ds.businesslogic.IBusinessLogicBobj40Ds;
import com.zendenia.bobj40ds.businesslogic.IBusinessLogicBobj40DsInternal;
import com.zendenia.bobj40ds.validation.IValidationBobj40DsMgr;
import com.zendenia.core.App;

/**
 * Static lookups of the registered manager for each interface; each cast fails if the registered
 * implementation does not implement it.
 */
public class AppBobj40Ds {

	public static IBobj40DsMgr getBobj40DsMgr() {
		return (IBobj40DsMgr) App
				.getMgrImplementationFromInterface(IBobj40DsMgr.class);
	}

	public static IValidationBobj40DsMgr getValidationBobj40DsMgr(){
		return (IValidationBobj40DsMgr) App
		.getMgrImplementationFromInterface(IValidationBobj40DsMgr.class);
		
	}


	public static IBusinessLogicBobj40Ds getBusinessLogicBobj40Ds() {
		return (IBusinessLogicBobj40Ds) App
				.getMgrImplementationFromInterface(IBusinessLogicBobj40Ds.class);

	}

	/**
	 * Separate from getBusinessLogicBobj40Ds so internal operations are looked up under their own
	 * interface.
	 */
	public static IBusinessLogicBobj40DsInternal getBusinessLogicBobj40DsInternal() {
		return (IBusinessLogicBobj40DsInternal) App
				.getMgrImplementationFromInterface(IBusinessLogicBobj40DsInternal.class);

	}

}
