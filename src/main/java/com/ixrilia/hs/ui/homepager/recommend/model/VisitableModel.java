package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;

/**
 * Double dispatch: each model calls its own mapper method, so the mapper needs no type checks.
 */
public interface VisitableModel {

    /**
     * Hook for {@link ItemLayoutMapper} to decide which layout to inflate based on current impl
     */
    int type(ItemLayoutMapper itemLayoutMapper);
}
