package com.earth2me.essentials.api;

/** Stand-in for the Essentials economy's UserDoesNotExistException. */
public class UserDoesNotExistException extends Exception {
    public UserDoesNotExistException(String name) {
        super(name);
    }
}
