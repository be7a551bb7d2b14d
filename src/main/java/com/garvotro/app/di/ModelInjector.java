package com.garvotro.app.di;

import a.k;

import com.garvotro.app.di.scope.ActivityScope;
import com.garvotro.app.manager.cache.ArticleCache;
import com.garvotro.app.manager.cache.NewsCache;
import com.garvotro.app.manager.cache.QuestionCache;
import com.garvotro.app.manager.cache.SearchCache;
import com.garvotro.app.manager.cache.TagCache;

@k
@ActivityScope
public interface ModelInjector {

    //Cache
    void inject(TagCache tagRepository);
    void inject(NewsCache newsRepository);
    void inject(ArticleCache articleRepository);
    void inject(SearchCache searchRepository);
    void inject(QuestionCache questionRepository);

    @k.a_2
    interface Factory {
        ModelInjector create();
    }
}
