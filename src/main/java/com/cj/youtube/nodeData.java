package com.cj.youtube;

import org.xml.sax.Attributes;

/**
 * Snapshot of one SAX element: its names, its attributes copied into Attribute pairs, and the text
 * value set when it closes. The copy is needed because SAX's Attributes object is valid only
 * during the startElement call.
 */
public class nodeData {
	String nameSpace = null;
	String localName = null;
	String qualifiedName = null;
	Attribute[] attributes = new Attribute[0];
	String value = null;

	public nodeData(String nameSpace, String localName, String qualifiedName, Attributes attributes) {
		this.nameSpace = nameSpace;
		this.localName = localName;
		this.qualifiedName = qualifiedName;
		if (attributes != null) {
			int n = attributes.getLength();
			if (n > 0) {
				this.attributes = new Attribute[n];
				for (int i = 0; i < this.attributes.length; i++) {
					this.attributes[i] = new Attribute(attributes.getQName(i), attributes.getValue(i));
				}
			}
		}
	}

	public String getName() {
		// A parser without namespace processing usually reports an empty local name, so for
		// media:title this returns the qualified name "media:title".
		String name = (localName == null) ? "" : localName.trim();
		if (name.length() == 0) name = getQualifiedName();
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public String getNameSpace() {
		return this.nameSpace;
	}

	public String getLocalName() {
		return this.localName;
	}

	public String getQualifiedName() {
		return this.qualifiedName;
	}

	public Attribute[] getAttributes() {
		return this.attributes;
	}

	/**
	 * Matches by qualified name and returns the first match, or "" when none matches.
	 */
	public String getAttributeValue(String name) {
		for (int i = 0; i < attributes.length; i++) {
			Attribute attr = attributes[i];
			if (name.equals(attr.getName())) {
				return attr.getValue();
			}
		}
		return "";
	}

}
