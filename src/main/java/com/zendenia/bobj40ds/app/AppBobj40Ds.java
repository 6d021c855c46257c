/*
 * Wires the module's managers at startup and looks them up later through the host's App registry.
 * start builds each manager, injects the host's connection, base and execution-unit services and
 * registers each under its interface. The static getters then fetch them back by interface and
 * cast, so they rely on start having run first.
 */
package com.zendenia.bobj40ds.app;

import com.zendenia.bobj40ds.Bobj40DsMgr;
import com.zendenia.bobj40ds.IBobj40DsMgr;
import com.zendenia.bobj40ds.businesslogic.BusinessLogicBobj40Ds;
import com.zendenia.bobj40ds.businesslogic.IBusinessLogicBobj40Ds;
import com.zendenia.bobj40ds.businesslogic.IBusinessLogicBobj40DsInternal;
import com.zendenia.bobj40ds.validation.IValidationBobj40DsMgr;
import com.zendenia.bobj40ds.validation.IValidationConfigurationBobj40DsMgr;
import com.zendenia.bobj40ds.validation.ValidationBobj40DsMgr;
import com.zendenia.bobj40ds.validation.ValidationConfigurationBobj40DsMgr;
import com.zendenia.core.App;
import com.zendenia.core.base.IBaseMgr;
import com.zendenia.core.executionUnit.IExecutionUnitMgr;
import com.zendenia.core.repository.IConnectionMgr;

public class AppBobj40Ds {

	/**
	 * The module's start, called once by the host with its services: creates the managers, joins
	 * them and registers each under the interfaces that the lookups below read.
	 */
	public static void start(IConnectionMgr connectionMgr, IBaseMgr baseMgr,
			IExecutionUnitMgr executionUnitMgr) {
		// One Bobj40DsMgr instance is shared: the business logic and validation managers both
		// receive this same object.
		Bobj40DsMgr bobj40DsMgr = new Bobj40DsMgr();
		bobj40DsMgr.setBaseMgr(baseMgr);
		bobj40DsMgr.setExecutionUnitMgr(executionUnitMgr);
		BusinessLogicBobj40Ds businessLogic = new BusinessLogicBobj40Ds();
		businessLogic.setConnectionMgr(connectionMgr);
		businessLogic.setBobj40DsMgr(bobj40DsMgr);
		ValidationBobj40DsMgr validationMgr = new ValidationBobj40DsMgr();
		validationMgr.setBobj40DsMgr(bobj40DsMgr);

		App.registerMgr(IBobj40DsMgr.class, bobj40DsMgr);
		// The same business logic object goes under both its public and its internal interface, so
		// both getters below return one instance.
		App.registerMgr(IBusinessLogicBobj40Ds.class, businessLogic);
		App.registerMgr(IBusinessLogicBobj40DsInternal.class, businessLogic);
		App.registerMgr(IValidationBobj40DsMgr.class, validationMgr);
		// Unlike the others, the validation configuration manager is registered without any
		// injected dependency.
		App.registerMgr(IValidationConfigurationBobj40DsMgr.class, new ValidationConfigurationBobj40DsMgr());
	}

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

	public static IBusinessLogicBobj40DsInternal getBusinessLogicBobj40DsInternal() {
		return (IBusinessLogicBobj40DsInternal) App
				.getMgrImplementationFromInterface(IBusinessLogicBobj40DsInternal.class);

	}

}
