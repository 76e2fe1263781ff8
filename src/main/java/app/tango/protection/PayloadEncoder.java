/*
 * Builds a Protection holding a string payload from a model and a byte array, with the MetricStore
 * given at construction supplying the metrics part. BuildConfig enters dispatch with keys summing
 * to 0, which routes to forward; forward repacks the arguments and calls dispatch again with a sum
 * of 1, which routes to doEncode. doEncode chains RecordBuilder calls, each taking the builder the
 * previous call returned, so fields are written in call order. The final record's toString becomes
 * the payload.
 */
package app.tango.protection;

import com.welrorel.protection.model.Protection;

public final class PayloadEncoder implements com.welrorel.protection.functional.protection {
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    /**
     * Read only in doEncode, where its metrics list becomes the last field before the outer record
     * is built.
     */
    private final MetricStore metricStore;

    public PayloadEncoder(MetricStore store) {
        this.metricStore = store;
    }

    // Selects forward or doEncode from the mixed key arguments.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        int notOffset = ~offset;
        int masked = ~(offset | (~noise | key));
        // The expression equals key + offset whatever noise is; a sum of exactly 1 picks doEncode,
        // and every other sum, BuildConfig's 0 included, picks forward.
        return key * 471 + offset * 471 + (key | offset) * -470 + (~(~key | notOffset) | ~(notOffset | noise) | masked) * -470
                + (~(key | notOffset | noise) | masked) * 470 != 1 ? forward(args) : doEncode(args);
    }

    private static Object forward(Object[] args) {
        // Copies the encoder, model and bytes into a fresh array with their expected types cast,
        // so a wrong argument type fails here before doEncode runs.
        Object[] forwardArgs = new Object[3];
        PayloadEncoder encoder = (PayloadEncoder) (forwardArgs[0] = (PayloadEncoder) args[0]);
        Object model = args[1];
        Object bytes = args[2];
        int zero = 2 % 2;
        int next = secondaryCounter + 77;
        primaryCounter = next % 128;
        int parity = next % 2;
        forwardArgs[1] = (com.welrorel.protection.model.removeErrorHandler) model;
        forwardArgs[2] = (byte[]) bytes;
        int identityHashCode = System.identityHashCode(encoder);
        if (parity == 0) {
            Protection result = (Protection) dispatch(forwardArgs, -206223079, 206223080, identityHashCode);
            throw null;
        }
        // The pair -206223079/206223080 sums to 1, so this re-entry goes to doEncode; the
        // encoder's identity hash is passed only as noise.
        Protection result = (Protection) dispatch(forwardArgs, -206223079, 206223080, identityHashCode);
        int after = primaryCounter;
        int shared = after & 0x13;
        int combined = -(-(after ^ 0x13 | shared));
        int updated = (shared ^ combined) + ((combined & shared) << 1);
        secondaryCounter = updated % 128;
        int updatedParity = updated % 2;
        return result;
    }

    private static Object doEncode(Object[] args) {
        PayloadEncoder encoder = (PayloadEncoder) args[0];
        com.welrorel.protection.model.removeErrorHandler model = (com.welrorel.protection.model.removeErrorHandler) args[1];
        byte[] bytes = (byte[]) args[2];
        int zero = 2 % 2;
        Object[] buildArgs = new Object[1];
        Object[] metricsFieldArgs = new Object[2];
        Object[] metricsArgs = new Object[1];
        Object[] nestedFieldArgs = new Object[2];
        Object[] nestedBuildArgs = new Object[1];
        Object[] detailFieldArgs = new Object[2];
        Object[] detailArgs = new Object[1];
        Object[] reportFieldArgs = new Object[2];
        Object[] reportArgs = new Object[1];
        Object[] textFieldArgs = new Object[2];
        Object[] bytesArgs = {bytes};
        RecordBuilder root = (RecordBuilder) RecordBuilder.dispatch(new Object[0], -1343091105, 1343091111,
                (int) System.currentTimeMillis());
        textFieldArgs[0] = root;
        // The byte array becomes a String through ByteStrings.dispatch and is the first field of
        // the outer record, written with the String-field pair that sums to 1.
        textFieldArgs[1] = (String) ByteStrings.dispatch(bytesArgs, 207634708, -207634708, (int) System.currentTimeMillis());
        RecordBuilder withText = (RecordBuilder) RecordBuilder.dispatch(textFieldArgs, 735400003, -735400002,
                System.identityHashCode(root));
        // A second, separate builder collects the report and detail records; it is built on its
        // own and then stored whole as one nested field of the outer record.
        RecordBuilder nestedRoot = (RecordBuilder) RecordBuilder.dispatch(new Object[0], -1343091105,
                1343091111, (int) System.currentTimeMillis());
        reportArgs[0] = model.BuildConfig;
        reportFieldArgs[0] = nestedRoot;
        // model.BuildConfig goes through ReportEncoder with a pair summing to 0, which runs its
        // full record-building branch.
        reportFieldArgs[1] = (EncodedRecord) ReportEncoder.dispatch(reportArgs, 1307655231, -1307655231,
                (int) System.currentTimeMillis());
        RecordBuilder withReport = (RecordBuilder) RecordBuilder.dispatch(reportFieldArgs, 811809364, -811809357,
                System.identityHashCode(nestedRoot));
        detailArgs[0] = model.ErrorHandler;
        detailFieldArgs[0] = withReport;
        detailFieldArgs[1] = (EncodedRecord) DetailEncoder.dispatch(detailArgs, 1688412931, -1688412930,
                (int) System.currentTimeMillis());
        RecordBuilder withDetail = (RecordBuilder) (nestedBuildArgs[0] = (RecordBuilder) RecordBuilder.dispatch(detailFieldArgs,
                811809364, -811809357, System.identityHashCode(withReport)));
        nestedFieldArgs[0] = withText;
        // Building the nested record uses the pair summing to 3, which yields an EncodedRecord;
        // the pair summing to 7 then stores it as a record field after the text.
        nestedFieldArgs[1] = (EncodedRecord) RecordBuilder.dispatch(nestedBuildArgs, -1185085971, 1185085974,
                System.identityHashCode(withDetail));
        RecordBuilder withNested = (RecordBuilder) RecordBuilder.dispatch(nestedFieldArgs, 811809364, -811809357,
                System.identityHashCode(withText));
        metricsArgs[0] = encoder.metricStore;
        metricsFieldArgs[0] = withNested;
        // The metrics list comes from EntryEncoder with a pair summing to 0, the same route
        // EntryEncoder.encode takes.
        metricsFieldArgs[1] = (EncodedList) EntryEncoder.dispatch(metricsArgs, -694639248, 694639248, (int) System.currentTimeMillis());
        // The list is written with the pair summing to 0, the returned builder is placed into
        // buildArgs and built with the sum-3 pair, and the EncodedRecord's toString is the payload
        // string.
        String payload = ((EncodedRecord) RecordBuilder.dispatch(buildArgs, -1185085971, 1185085974,
                System.identityHashCode(buildArgs[0] = (RecordBuilder) RecordBuilder.dispatch(metricsFieldArgs, 1364832065,
                -1364832065, System.identityHashCode(withNested))))).toString();
        Protection result = new Protection(payload);
        int next = primaryCounter + 66;
        int shifted = ~next + (next << 1);
        secondaryCounter = shifted % 128;
        if (shifted % 2 != 0) {
            int crash = 9 / 0;
        }
        return result;
    }

    @Override // com.welrorel.protection.functional.protection
    public final Object BuildConfig(Object model, Object bytes) {
        return dispatch(new Object[]{this, model, bytes}, 76559867, -76559867, System.identityHashCode(this));
    }

    /**
     * Goes straight to doEncode (sum 1), skipping the forward hop that BuildConfig takes.
     */
    private Protection encode(com.welrorel.protection.model.removeErrorHandler model, byte[] bytes) {
        Object[] args = new Object[]{this, model, bytes};
        return ((Protection) dispatch(args, -206223079, 206223080, System.identityHashCode(this)));
    }
}
