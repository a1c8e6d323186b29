package com.ixrilia.hs.ui.shipments;

import java.util.Comparator;

/**
 * Orders by simpleName. Names whose uppercased first character lies outside 'A' (65) to 'Z' (90)
 * sort after letters, and two such non-letter names compare with compareTo. Two letter-initial names compare with
 * case-sensitive compareTo. An empty simpleName throws StringIndexOutOfBoundsException.
 */
public class ExpressCompanyComparator implements Comparator<ExpressCompanyModel> {

    @Override
    public int compare(ExpressCompanyModel lhs, ExpressCompanyModel rhs) {
        char lhsChar = lhs.getSimpleName().toUpperCase().charAt(0);
        char rhsChar = rhs.getSimpleName().toUpperCase().charAt(0);
        if (lhsChar < 65 || lhsChar > 90) {
            return (rhsChar < 65 || rhsChar > 90) ? lhs.getSimpleName().compareTo(rhs.getSimpleName()) : 1;
        } else if (rhsChar < 65 || rhsChar > 90) {
            return -1;
        } else {
            return lhs.getSimpleName().compareTo(rhs.getSimpleName());
        }
    }
}
