/*
 * Holds the two boolean flags bTutorial and bFeedBack with get and set accessors. Both start
 * false, because Java gives boolean fields a default of false.
 */
package com.pelvevex.quickquan.model;

public class FlagNew {
    private boolean bTutorial;
    private boolean bFeedBack;

    public boolean isbTutorial() {
        return bTutorial;
    }

    public void setbTutorial(boolean bTutorial) {
        this.bTutorial = bTutorial;
    }

    public boolean isbFeedBack() {
        return bFeedBack;
    }

    public void setbFeedBack(boolean bFeedBack) {
        this.bFeedBack = bFeedBack;
    }
}
