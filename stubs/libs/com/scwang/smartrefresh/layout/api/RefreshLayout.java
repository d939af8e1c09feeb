// Stand-in for SmartRefreshLayout 1.x's layout interface (not on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
