package com.cj.youtube;

/**
 * Plain holder for one category's label, term, scheme and element text; all stay null until set.
 */
public class CategoryBean {
    private String label;
    private String term;
    private String scheme;
    private String value;

    public void setLabel(String s) {
        label = s;
    }

    public String getLabel() {
        return label;
    }

    public void setTerm(String s) {
        term = s;
    }

    public String getTerm() {
        return term;
    }

    public void setScheme(String s) {
        scheme = s;
    }

    public String getScheme() {
        return scheme;
    }

    public void setValue(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }

}
