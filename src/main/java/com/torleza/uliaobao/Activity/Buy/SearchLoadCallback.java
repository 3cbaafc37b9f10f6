package com.torleza.uliaobao.Activity.Buy;

/**
 * The page's first search: shown like any search, while the refresh timer started with it hides
 * the "共找到 N 个" banner.
 */
class SearchLoadCallback extends SearchResultCallback {

    SearchLoadCallback(SelectFrabicActivity2 activity) {
        super(activity);
    }

    @Override
    void hideCountLater() {
    }
}
