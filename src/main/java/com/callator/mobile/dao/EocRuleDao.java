/*
 * Stores EoC rules keyed by dialled number and chooses one to apply for a number. getRuleForNumber
 * queries the rows for that number and converts a randomly chosen one through EocRuleFactory. It
 * falls back to EocShowStandardAdRule when there is nothing to match. replaceAll swaps the whole
 * table for a new rule set in one transaction, first copying the run flag from an equivalent
 * stored rule onto each new rule. Actions are stored as text and read back with valueOf, and rows
 * whose action cannot be read are skipped.
 */
package com.callator.mobile.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callator.mobile.model.eocrules.rules.EocRule;
import com.callator.mobile.model.eocrules.rules.EocRuleAction;
import com.callator.mobile.model.eocrules.rules.EocRuleDto;
import com.callator.mobile.model.eocrules.rules.EocShowStandardAdRule;
import com.callator.mobile.core.DatabaseCallback;
import com.callator.mobile.core.EocRuleFactory;
import com.callator.mobile.core.CallatorLogger;
import com.callator.mobile.sdk.exception.DbOpenException;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EocRuleDao extends DataObjectDao<EocRuleDto> {

    private static final String TAG = "EocRulesDao";

    /**
     * Table column names
     */
    private static final String TABLE_NAME = "EocRules";
    private static final String dialledNumberColumn = "dialled_number";
    private static final String actionColumn = "action";
    private static final String parameterColumn = "param";
    private static final String startDateColumn = "start_date";
    private static final String expirationDateColumn = "expiration_date";

    /**
     * Both flags are stored as 1/0 through putBoolean and read with getBoolean2; run is the flag
     * that replaceAll carries over.
     */
    private static final String runOnceColumn = "run_once";
    private static final String runColumn = "run";

    /**
     * Returns a stored EoC rule for a given number.
     * @param number dialled number
     * @return one of the stored rules for this number picked at random, or default rule if no specific matches found
     * @throws DbOpenException
     */
    public EocRule getRuleForNumber(String number) throws DbOpenException
    {
        // A null number cannot be matched, so the default rule is returned without touching the
        // database.
        if (number == null)
        {
            CallatorLogger.logDebug(
                    TAG,
                    String.format(Locale.US,
                        "Null dialled number. Will return EocShowStandardAdRule."));
            return new EocShowStandardAdRule();
        }

        // Exact match on the stored number, bound as an argument. Rows with unreadable actions are
        // already dropped by fromCursor, so they never count toward this result.
        final List<EocRuleDto> result = query(dialledNumberColumn + "=?", new String[] { number }, null);
        if (result.size() == 0) {
            CallatorLogger.logDebug(
                    TAG,
                    String.format(Locale.US,
                        "Found zero rules by dialled number %s. Will return EocShowStandardAdRule.", number));
            return new EocShowStandardAdRule();
        }

        CallatorLogger.logDebug(
                TAG,
                String.format(Locale.US,
                    "Found %s rules by dialled number %s. Will return the first rule on" +
                    "the list.", result.size(), number));

        // Chooses evenly among all matching rules: with 3 matches, nextInt(3) yields 0, 1 or 2.
        Random rand = new Random(System.currentTimeMillis());
        final int index = Math.abs(rand.nextInt(result.size()));
        final EocRuleDto dto = result.get(index);
        // A new factory is made on each call to turn the stored DTO into the rule that is
        // returned.
        EocRule rule = new EocRuleFactory().create(dto);
        return rule;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Replaces all EoC rules with given new list.
     * @param rulesFromRemoteService new rules that replace the current rules.
     */
    public void replaceAll(EocRuleDto[] rulesFromRemoteService) throws DbOpenException
    {
        CallatorLogger.logInfo(TAG, "Starting updating EoC rules in local database.");

        // This snapshot is read in its own locked section before the transaction starts; the loop
        // below compares each incoming rule against it.
        List<EocRuleDto> currentLocalRules = getAll();

        // preserving "run" flag for equivalent rules
        final List<EocRuleDto> updatedRules = new ArrayList<EocRuleDto>();
        // The incoming DTOs are changed in place: run is overwritten here, and insertObject later
        // sets their ids. A null array throws before the table is touched.
        for (EocRuleDto rule : rulesFromRemoteService)
        {
            rule.setRun(isRunPreserved(currentLocalRules, rule));
            updatedRules.add(rule);
        }

        // update EoC rules
        runInTransaction(new DatabaseCallback<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase db) {

                String tableName = getTableName();

                // A null where clause deletes every row, and the count is only logged. If anything
                // in this callback throws, the transaction rolls back and the old rules stay.
                int deletedRowsCount = SQLiteInstrumentation.delete(db, tableName, null, null);
                CallatorLogger.logInfo(TAG, String.format(Locale.US, "Deleted %s current EoC rules from local database.", deletedRowsCount));

                for (EocRuleDto rule : updatedRules)
                {
                    // insertObject uses this same handle, so every insert belongs to the
                    // transaction, and each rule receives its new row id.
                    insertObject(rule, db);
                    CallatorLogger.logDebug(TAG, String.format(Locale.US, "Inserted new EoC rule: [%s]", rule.toString()));
                }

                CallatorLogger.logInfo(TAG, String.format(Locale.US, "Inserted %s new EoC rules.", updatedRules.size()));

                return true;
            }
        });

        CallatorLogger.logInfo(TAG, "Finishing updating EoC rules in local database.");
    }

    /**
     * Checks whether the <code>run</code> flag of an equivalent local rule is kept for a new rule.
     * @param currentLocalRules
     * @param ruleFromRemoteService
     * @return <code>run</code> flag of the equivalent local rule, or false if there is none
     */
    private boolean isRunPreserved(List<EocRuleDto> currentLocalRules, EocRuleDto ruleFromRemoteService)
    {
        // Only the first stored rule with the same number is compared, so when numbers repeat, the
        // result depends on the order in which the rows were read.
        EocRuleDto localRule = findByDialledNumber(currentLocalRules, ruleFromRemoteService.getDialledNumber());

        if (localRule == null) {
            // it's a new rule
            return false;
        }

        if (!localRule.getAction().equals(ruleFromRemoteService.getAction()))
        {
            // different action
            return false;
        }

        // Start and end dates are not compared.

        // compare whether both rules have a parameter
        if (localRule.getParameter() == null && ruleFromRemoteService.getParameter() == null) {
            // Same number and action, and neither side has a parameter: the stored flag carries
            // over.
            return localRule.isRun() ? true : false;
        } else if (localRule.getParameter() != null && ruleFromRemoteService.getParameter() == null) {
            // Exactly one side has a parameter, so the rules are not equivalent and run starts as
            // false.
            return false;
        } else if (localRule.getParameter() == null && ruleFromRemoteService.getParameter() != null) {
            return false;
        }

        // Only reached when both parameters are non-null. Actions are already known equal here, so
        // the local flag is returned only when the parameter values are equal.
        if (localRule.getParameter().equals(ruleFromRemoteService.getParameter()))
        {
            // Example: a stored rule with parameter "x" and run true, and an incoming rule with
            // the same number, action and "x", gives true; with "y" the result is false.
            return localRule.isRun();
        } else if (localRule.getAction().equals(ruleFromRemoteService.getAction()) &&
            localRule.getParameter().equals(ruleFromRemoteService.getParameter())) {

            return localRule.isRun();
        } else {
            return false;
        }
    }

    private EocRuleDto findByDialledNumber(List<EocRuleDto> list, String number) {
        // A null number matches nothing. Otherwise numbers are compared with equals, and the first
        // match in list order wins.
        if (number == null)
            return null;

        for (EocRuleDto rule : list) {
            if (rule.getDialledNumber().equals(number))
                return rule;
        }
        return null;
    }

    @Override
    protected List<EocRuleDto> fromCursor(Cursor cursor)
    {
        List<EocRuleDto> list = new ArrayList<EocRuleDto>();

        final int idColumnIndex = cursor.getColumnIndex(idColumn);
        final int dialledNumberColumnIndex = cursor.getColumnIndex(dialledNumberColumn);
        final int actionColumnIndex = cursor.getColumnIndex(actionColumn);
        final int parameterColumnIndex = cursor.getColumnIndex(parameterColumn);
        final int startDateColumnIndex = cursor.getColumnIndex(startDateColumn);
        final int expirationDateColumnIndex = cursor.getColumnIndex(expirationDateColumn);
        final int runOnceIndex = cursor.getColumnIndex(runOnceColumn);
        final int runIndex = cursor.getColumnIndex(runColumn);

        // A continue inside do-while jumps to the moveToNext condition, so a skipped row still
        // advances the cursor and the loop ends after the last row.
        if (cursor.moveToFirst()) {
            do {

                // Action
                EocRuleAction action;
                try {
                    // valueOf throws for a null or unknown action name; such rows are logged and
                    // left out instead of failing the whole read.
                    action = EocRuleAction.valueOf(cursor.getString(actionColumnIndex));
                } catch (Exception ex) {
                    CallatorLogger.logWarning(TAG, ex.getMessage(), ex);
                    continue; // skip unexpected values
                }

                EocRuleDto entity = new EocRuleDto();
                entity.setId(cursor.getLong(idColumnIndex));

                entity.setAction(action);
                entity.setDialledNumber(cursor.getString(dialledNumberColumnIndex));
                // Stored timestamps of zero or below come back as null dates.
                entity.setStartDate(getDate(cursor, startDateColumnIndex));
                entity.setEndDate(getDate(cursor, expirationDateColumnIndex));
                entity.setParameter(cursor.getString(parameterColumnIndex));

                entity.setRun(getBoolean2(cursor, runIndex));
                entity.setRunOnce(getBoolean2(cursor, runOnceIndex));

                list.add(entity);

            } while (cursor.moveToNext());
        }

        return list;
    }

    @Override
    protected ContentValues toContentValues(EocRuleDto entity)
    {
        final ContentValues values = new ContentValues();

        values.put(dialledNumberColumn, entity.getDialledNumber());
        // Stored with toString, which fromCursor reads back with valueOf, so the two must agree or
        // the row is skipped on later reads.
        values.put(actionColumn, entity.getAction().toString());
        values.put(parameterColumn, entity.getParameter());
        // Null dates are left out of the values instead of being written.
        putDate(values, startDateColumn, entity.getStartDate());
        putDate(values, expirationDateColumn, entity.getEndDate());
        putBoolean(values, runOnceColumn, entity.isRunOnce());
        putBoolean(values, runColumn, entity.isRun());

        return values;
    }}
