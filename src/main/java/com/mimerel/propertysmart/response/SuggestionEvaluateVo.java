/*
 * Holds the evaluation text and the return-visit satisfaction options of one suggestion. The
 * options list starts empty so it can be read before anything is set.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Evaluation of a handled suggestion: the text and the satisfaction options of the return visit.
 */
public class SuggestionEvaluateVo {

    private String evaluateContent;
    /**
     * Same list object is returned by the getter, so adding options through it changes this bean.
     */
    private ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF = new ArrayList<>();

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionListForHF() {
        return satisfactionListForHF;
    }

    /**
     * Swaps in the given list; a null argument replaces the empty default and the getter then
     * returns null.
     */
    public void setSatisfactionListForHF(ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF) {
        this.satisfactionListForHF = satisfactionListForHF;
    }
}
