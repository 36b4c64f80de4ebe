package com.velrodex.common;

/**
 * Settings shared by the plug-ins.
 */
public class CommonConfig {

	/** The ad network id that the promotion bar is created with: a placeholder. */
	public static final String ADWHIRLID = "placeholder-adwhirl-id";
}
