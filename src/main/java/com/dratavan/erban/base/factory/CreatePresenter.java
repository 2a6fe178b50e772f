package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class of an MVP activity or fragment; PresenterMvpFactoryImpl creates it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<? extends AbstractMvpPresenter> value();
}
