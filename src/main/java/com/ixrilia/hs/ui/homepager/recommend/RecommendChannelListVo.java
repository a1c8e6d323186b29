/*
 * Models a recommend channel as a list of modules. Each module is a ModulesBean, which is itself a
 * ChannelItem and so can be placed as one row; its type() asks ItemLayoutMapper.getModuleLayout
 * for the layout.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import java.util.List;

/**
 * The modules of the recommend channel.
 */
public class RecommendChannelListVo {
    /**
     * Null until set; the getter returns the same list, not a copy.
     */
    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public static class ModulesBean implements ChannelItem {
        private String title;
        private String subTitle;
        private int module_type;
        /**
         * Typed as RecommendResultVo, a subclass of IndexCommonModel. ChannelContentAdapter relies
         * on that when it copies this list into a List<IndexCommonModel> for its banner and
         * feature models.
         */
        private List<RecommendResultVo> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public List<RecommendResultVo> getData() {
            return data;
        }

        public void setData(List<RecommendResultVo> data) {
            this.data = data;
        }

        @Override
        public int type(ItemLayoutMapper itemLayoutMapper) {
            return itemLayoutMapper.getModuleLayout(this);
        }
    }
}
