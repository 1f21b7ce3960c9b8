package com.talnevel.dzgplus.widget.sortlistview;

/**
 * One bank branch in the sorted list: its name, its bank number and the letter it is grouped under
 * ("A"–"Z", or "#" for names that don't start with a letter).
 */
public class SortModel {
    private final String name;
    private final String bankNo;
    private final String sortLetters;

    public SortModel(String name, String bankNo, String sortLetters) {
        this.name = name;
        this.bankNo = bankNo;
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
