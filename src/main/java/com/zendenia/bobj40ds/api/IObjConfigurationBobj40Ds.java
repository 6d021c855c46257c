package com.zendenia.bobj40ds.api;

public interface IObjConfigurationBobj40Ds {

	public String getUsername();

	/**
	 * @return the password, encrypted by the host's DataEncrypter.
	 */
	public String getPassword();

	/**
	 * Sent as cmsSystem at logon, beside the username and decrypted password.
	 */
	public String getCmsName();

	public String getJobServerName();

	/**
	 * Sent as repoName when the job is run.
	 */
	public String getDbName();

	/**
	 * @return one of the versions of Bobj40DsApiFactory.
	 */
	public String getDsVersion();

	/**
	 * @return the address of the DS Management Console's web service.
	 */
	public String getConsoleUrl();

}
