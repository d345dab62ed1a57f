/*
 * Holds a name string and a value string in public fields that the constructor fills.
 */
package com.lorbelia.loan.user.setting.model.pair;

/**
 * 名称-值Pair
 */
public class NameValuePair {

	public String name;
	public String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

}
