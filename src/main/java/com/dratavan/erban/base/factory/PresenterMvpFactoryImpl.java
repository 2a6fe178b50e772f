/*
 * Creates presenters by reflection from the class named in a view's CreatePresenter annotation.
 */
package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;


/**
 * Creates the presenter that the view class names with {@link CreatePresenter}.
 */
public class PresenterMvpFactoryImpl<V, P extends AbstractMvpPresenter<V>> implements PresenterMvpFactory<V, P> {

    /**
     * The presenter class read from the annotation, fixed for the factory's life.
     */
    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        this.mPresenterClass = presenterClass;
    }

    /**
     * Null when the view class carries no CreatePresenter annotation.
     */
    @SuppressWarnings("unchecked")
    public static <V, P extends AbstractMvpPresenter<V>> PresenterMvpFactoryImpl<V, P> createFactory(Class<?> viewClazz) {
        // CreatePresenter is @Inherited, so an annotation on a superclass of the view also counts.
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return null;
        }
        return new PresenterMvpFactoryImpl<>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            // Needs a no-argument constructor. Any reflective failure becomes a RuntimeException
            // that names the presenter class.
            return mPresenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Presenter creation failed: " + mPresenterClass.getName(), e);
        }
    }
}
