package com.pdo.common.view.base.mvp;

/**
 * Stand-in for the maker's common library (not served by any registry): the marker interface of an
 * MVP view.
 */
public interface BaseView {
}
