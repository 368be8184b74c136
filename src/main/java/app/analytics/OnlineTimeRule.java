/*
 * Immutable pair of a threshold in minutes and the rule id that OnlineTimeHelper reports when
 * online time passes that threshold.
 */
package app.analytics;

public class OnlineTimeRule {
    private final int minutes;
    private final int ruleId;

    public OnlineTimeRule(int minutes, int ruleId) {
        this.minutes = minutes;
        this.ruleId = ruleId;
    }

    public int getRuleId(){
        return ruleId;
    }

    public int getMinutes() {
        return minutes;
    }
}
