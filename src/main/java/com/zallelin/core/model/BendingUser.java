/*
 * Tallies one player's duel results in four counters for ranked and regular wins and losses, each
 * starting at zero and raised by one per add call.
 */
package com.zallelin.core.model;

public final class BendingUser {

    private int rankedWins, rankedLosses, regularWins, regularLosses;

    public void addRankedWin() { rankedWins++; }
    public void addRankedLoss() { rankedLosses++; }
    public void addRegularWin() { regularWins++; }
    public void addRegularLoss() { regularLosses++; }

    public int rankedWins() { return rankedWins; }
    public int rankedLosses() { return rankedLosses; }
    public int regularWins() { return regularWins; }
    public int regularLosses() { return regularLosses; }
}
