package com.cj.youtube;

/**
 * One attribute of an element, copied out of SAX: its qualified name and its value.
 */
public class Attribute {
	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
