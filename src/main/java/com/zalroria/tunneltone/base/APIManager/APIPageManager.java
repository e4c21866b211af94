/*
 * Paged manager that always POSTs and accepts any parameters. loadFirstPage clears paging state
 * before loading, and loadNextPage flags the load as a continuation before the base paging step.
 */
package com.zalroria.tunneltone.base.APIManager;

import com.zalroria.tunneltone.Util.ResponeContentGenerator;

import java.util.Map;

import org.json.JSONObject;

public class APIPageManager extends APIBaseManager {
    @Override
    protected String methodName() {
        return null;
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> paramsMap) {
        return true;
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject jsonObject) {
        return ResponeContentGenerator.isOk(jsonObject);
    }

    /**
     * Clears isLast and returns to page 1, so a list that already reached its end can be loaded
     * again from the start.
     */
    public void loadFirstPage() {
        isLoadingMore = false;
        isLast = false;
        pageNo = 1;
        super.loadData();
    }

    @Override
    public void loadNextPage() {
        isLoadingMore = true;
        super.loadNextPage();
    }
}
