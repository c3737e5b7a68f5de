package com.earth2me.essentials.api;

/** Stand-in for the Essentials economy's NoLoanPermittedException. */
public class NoLoanPermittedException extends Exception {
    public NoLoanPermittedException(String name) {
        super(name);
    }
}
