package com.garvotro.app.model.view;

/**
 * View model 基类
 *
 */
public abstract class BaseViewModel<T> {

    protected T source;

    /**
     * 使用预加载的对象进行初始化
     * @param source
     */
    public BaseViewModel(T source) {
        this.source = source;
    }
}
