package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Essentials economy: balances by player name, kept in memory. */
public class Economy {
    /** Stand-in only: the console opens an account at a player's first join, as Essentials does. */
    public static final Map<String, Double> balances = new HashMap<>();

    public static double getMoney(String name) throws UserDoesNotExistException {
        Double balance = balances.get(name);
        if (balance == null) {
            throw new UserDoesNotExistException(name);
        }
        return balance;
    }

    public static void add(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
        double balance = getMoney(name) + amount;
        if (balance < 0) {
            throw new NoLoanPermittedException(name);
        }
        balances.put(name, balance);
    }
}
