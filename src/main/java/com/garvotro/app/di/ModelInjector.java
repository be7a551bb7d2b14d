/*
 * Dagger subcomponent, obtained from AppComponent.modelInjectorFactory().create(), that fills the
 * @Inject fields of the five listed cache classes. @ActivityScope bindings are held once per
 * ModelInjector instance, so caches injected through one instance share them.
 */
package com.garvotro.app.di;

import dagger.Subcomponent;

import com.garvotro.app.di.scope.ActivityScope;
import com.garvotro.app.manager.cache.ArticleCache;
import com.garvotro.app.manager.cache.NewsCache;
import com.garvotro.app.manager.cache.QuestionCache;
import com.garvotro.app.manager.cache.SearchCache;
import com.garvotro.app.manager.cache.TagCache;

@Subcomponent
@ActivityScope
public interface ModelInjector {

    //Cache
    void inject(TagCache tagRepository);
    void inject(NewsCache newsRepository);
    void inject(ArticleCache articleRepository);
    void inject(SearchCache searchRepository);
    void inject(QuestionCache questionRepository);

    @Subcomponent.Builder
    interface Factory {
        ModelInjector create();
    }
}
