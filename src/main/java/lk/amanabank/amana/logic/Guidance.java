/*
 * Maps one amount onto fixed band tables and returns the matching limits, rate or cover total.
 * Each static method stands alone, keeps no state and tests its bands from lowest to highest.
 * Amounts outside a table give zero or an all-zero array, except in the relocation table, whose
 * top band has no upper limit.
 */
package lk.amanabank.amana.logic;

public class Guidance {

    /**
     * Returns three values in the order listed below, so callers read index 0, 1 and 2 in that
     * order; e.g. 6,000,000 falls in the 5,000,001 to 7,500,000 band and yields {100000, 100000,
     * 10000}, while zero, negative amounts and anything above 25,000,000 reach the last branch.
     */
    public static double[] getLimitPerTransit(double data) {
        // values returned are
        // limit per transit (cash-in-transit)
        // cash kept in locked safe at any time
        // cash kept in any cash drawer at any time

        if (0.00D < data && data <= 1000000.00D) {
            return new double[]{50000.00D, 50000.00D, 5000.00D};
        } else if (1000001.00D <= data && data <= 2500000.00D) {
            return new double[]{50000.00D, 50000.00D, 5000.00D};
        } else if (2500001.00D <= data && data <= 5000000.00D) {
            return new double[]{50000.00D, 50000.00D, 5000.00D};
        } else if (5000001.00D <= data && data <= 7500000.00D) {
            return new double[]{100000.00D, 100000.00D, 10000.00D};
        } else if (7500001.00D <= data && data <= 10000000.00D) {
            return new double[]{100000.00D, 100000.00D, 10000.00D};
        } else if (10000001.00D <= data && data <= 15000000.00D) {
            return new double[]{100000.00D, 100000.00D, 25000.00D};
        } else if (15000001.00D <= data && data <= 20000000.00D) {
            return new double[]{250000.00D, 250000.00D, 25000.00D};
        } else if (20000001.00D <= data && data <= 25000000.00D) {
            return new double[]{250000.00D, 250000.00D, 25000.00D};
        } else {
            return new double[]{0D, 0D, 0D}; // out of the table
        }
    }

    /**
     * The first band starts at 1,000,000 inclusive, so amounts below it, like those above
     * 25,000,000, return 0; e.g. 3,000,000 lies in 2,500,001 to 5,000,000 and gives 80,000.
     */
    public static double getFinancialCommitmentCoverTotalValue(double data) {

        if (1000000.00D <= data && data <= 2500000.00D) {
            return 40000.00D;
        } else if (2500001.00D <= data && data <= 5000000.00D) {
            return 80000.00D;
        } else if (5000001.00D <= data && data <= 7500000.00D) {
            return 120000.00D;
        } else if (7500001.00D <= data && data <= 10000000.00D) {
            return 160000.00D;
        } else if (10000001.00D <= data && data <= 15000000.00D) {
            return 200000.00D;
        } else if (15000001.00D <= data && data <= 20000000.00D) {
            return 240000.00D;
        } else if (20000001.00D <= data && data <= 25000000.00D) {
            return 300000.00D;
        } else
            return 0.00D; // out of the table
    }

    /**
     * The first branch has no lower bound, so zero and negative amounts also get the full rate of
     * 1.00; e.g. 12,000,000 falls in 10,000,001 to 15,000,000 and returns 0.25, and amounts above
     * 25,000,000 return 0.
     */
    public static double getFlbRate(double data) {

        if (data <= 1000000.00D) {
            return 1.00D;
        } else if (1000001.00D <= data && data <= 2500000.00D) {
            return 0.50D;
        } else if (2500001.00D <= data && data <= 5000000.00D) {
            return 0.30D;
        } else if (5000001.00D <= data && data <= 7500000.00D) {
            return 0.30D;
        } else if (7500001.00D <= data && data <= 10000000D) {
            return 0.30D;
        } else if (10000001.00D <= data && data <= 15000000.00D) {
            return 0.25D;
        } else if (15000001.00D <= data && data <= 20000000.00D) {
            return 0.25D;
        } else if (20000001.00D <= data && data <= 25000000.00D) {
            return 0.15D;
        } else
            return 0D; // out of the table
    }

    /**
     * Exactly zero returns 0, but the last branch has no upper bound, so every amount above
     * 15,000,000 returns 400,000; e.g. 8,000,000 lands in 5,000,001 to 10,000,000 and gives
     * 160,000.
     */
    public static double getRelocationExpensesCoverTotalValue(double data) {

        if (data == 0.00D) {
            return 0.00D; // no sum, no cover
        } else if (0.00D < data && data <= 1000000.00D) {
            return 50000.00D;
        } else if (1000001.00D <= data && data <= 5000000.00D) {
            return 100000.00D;
        } else if (5000001.00D <= data && data <= 10000000.00D) {
            return 160000.00D;
        } else if (10000001.00D <= data && data <= 15000000.00D) {
            return 320000.00D;
        } else {
            return 400000.00D;
        }
    }
}
