package com.talbera.weipeilogistics.common;

/**
 *************** 展示层的基类接口  ******************
 */
public interface IBasePresenter {
}
