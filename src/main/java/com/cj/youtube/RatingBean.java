package com.cj.youtube;

/**
 * Plain holder for a rating's min, max, average and number of raters; all stay null until set.
 */
public class RatingBean {
    private String min;
    private String max;
    private String average;
    private String numRaters;

    public void setMin(String s) {
        min = s;
    }

    public String getMin() {
        return min;
    }

    public void setMax(String s) {
        max = s;
    }

    public String getMax() {
        return max;
    }

    public void setAverage(String s) {
        average = s;
    }

    public String getAverage() {
        return average;
    }

    public void setNumRaters(String s) {
        numRaters = s;
    }

    public String getNumRaters() {
        return numRaters;
    }

}
