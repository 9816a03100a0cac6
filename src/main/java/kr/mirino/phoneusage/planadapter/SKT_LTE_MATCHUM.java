/*
 * Drives a stepwise selection dialog for build-your-own plans. getNextDialog gives the step after
 * the current one, and getKeyValueList supplies the choices for that step; the T-kiri variant
 * stops after the data step. init reads the chosen values back from a Hashtable keyed by
 * SelectionPlanAdapter's simple name plus the step number. Step 1 fills data, step 2 fills call,
 * and step 3 fills message.
 */
package kr.mirino.phoneusage.planadapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.activity.ui.KeyValue;

public class SKT_LTE_MATCHUM extends SelectionPlanAdapter {

    /**
     * Any type value other than SKT_LTE_T_KIRI_MATCHUM follows the full four-step path.
     */
    public static int SKT_LTE_MATCHUM = -1;
    public static int SKT_LTE_T_KIRI_MATCHUM = 10;

    /**
     * Returns -1 when no step follows. The full path runs 0, 1, 2, 3, then -1; T-kiri runs 0, 1,
     * then -1. Any other step also yields -1.
     */
    public int getNextDialog(int step) {
        if (type == SKT_LTE_T_KIRI_MATCHUM) {
            if (step == 0) {
                return 1;
            } else if (step == 1) {
                return -1;
            }
        } else {
            if (step == 0) {
                return 1;
            } else if (step == 1) {
                return 2;
            } else if (step == 2) {
                return 3;
            } else if (step == 3) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Step numbers match the suffixes init reads. Step 0, and any step without a case, gives an
     * empty list. Each KeyValue pairs a displayed label with the stored value.
     */
    public ArrayList<KeyValue> getKeyValueList(int step) {
        ArrayList<KeyValue> result = new ArrayList<KeyValue>();

        if (type == SKT_LTE_T_KIRI_MATCHUM) {
            if (step == 1) {
                result.add(new KeyValue("데이터 250 MB", "250"));
                result.add(new KeyValue("데이터 700 MB", "700"));
                // 1.5 GB is stored as 1536, so the data values are in megabytes.
                result.add(new KeyValue("데이터 1.5 GB", "1536"));
                result.add(new KeyValue("데이터 3 GB", "" + (1024 * 3)));
                result.add(new KeyValue("데이터 6 GB", "" + (1024 * 6)));
            }

        } else {
            switch (step) {
            case 1:
                result.add(new KeyValue("데이터 250 MB", "250"));
                result.add(new KeyValue("데이터 700 MB", "700"));
                result.add(new KeyValue("데이터 1.5 GB", "1536"));
                result.add(new KeyValue("데이터 3 GB", "" + (1024 * 3)));
                result.add(new KeyValue("데이터 6 GB", "" + (1024 * 6)));
                break;
            case 2:
                result.add(new KeyValue("음성 100분", "100"));
                result.add(new KeyValue("음성 180분", "180"));
                result.add(new KeyValue("음성 300분", "300"));
                result.add(new KeyValue("음성 400분", "400"));
                break;
            case 3:
                result.add(new KeyValue("문자 없음", "0"));
                result.add(new KeyValue("문자 50건", "50"));
                result.add(new KeyValue("문자 100건", "100"));
                result.add(new KeyValue("문자 200건", "200"));
                result.add(new KeyValue("문자 500건", "500"));
                result.add(new KeyValue("문자 700건", "700"));
                result.add(new KeyValue("문자 1000건", "1000"));
                break;
            }

        }
        return result;
    }

    public SKT_LTE_MATCHUM() {
    }

    public SKT_LTE_MATCHUM(int type) {
        super(type);
    }

    public void init(Hashtable<String, String> result) {
        // resetDate is required: a missing or non-numeric value throws NumberFormatException.
        resetDate = Integer.valueOf(result.get("resetDate"));

        Cons.log("seeec init " + SelectionPlanAdapter.class.getSimpleName() + "_1");

        String dataResult = result.get(SelectionPlanAdapter.class.getSimpleName() + "_1");
        // Data is accepted only when non-empty and all digits; otherwise data keeps its previous
        // value.
        if (!TextUtils.isEmpty(dataResult) && TextUtils.isDigitsOnly(dataResult)) {
            data = Integer.valueOf(dataResult);
        }

        String callResult = result.get(SelectionPlanAdapter.class.getSimpleName() + "_2");
        // Call and message are checked only for emptiness, so a non-numeric value throws
        // NumberFormatException. If the key is absent, as when the dialog stops after step 1, the
        // field keeps its previous value.
        if (!TextUtils.isEmpty(callResult)) {
            call = Integer.valueOf(callResult);
        }

        String messageResult = result.get(SelectionPlanAdapter.class.getSimpleName() + "_3");
        if (!TextUtils.isEmpty(messageResult)) {
            message = Integer.valueOf(messageResult);
        }

        Cons.log("seele init " + data + " " + call);

    }

    public String toString() {
        if (type == SKT_LTE_T_KIRI_MATCHUM) {
            return "LTE T끼리 맞춤형";
        } else {
            return "LTE 맞춤형";
        }
    }

}
