/*
 * Registry that maps int view types to ItemDelegates in a SparseArrayCompat and is shared by the
 * RecyclerView adapters. The keys are the itemType values that BaseModel2 items carry.
 * resolveItemType checks that a delegate exists for an item's type, and getLayoutRes and bindItem
 * then look the same type up to inflate and bind the row.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;

import androidx.collection.SparseArrayCompat;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;

import java.util.List;

/**
 * 这是一个列表多子类型集合管理类
 *
 */

public class TemplateManager<T extends BaseModel2> {

  //KEY 这里和BaseModel2中的itemType对应! 别乱！
  private SparseArrayCompat<ItemDelegate> templates;

    {
    templates = new SparseArrayCompat<>();
  }

  /**
   * 添加子类型代理
   */
  public void registerTemplate(int viewType, ItemDelegate delegate) {
    // Registering a type again replaces its earlier delegate.
    templates.put(viewType, delegate);
  }

  public ItemDelegate getTemplate(int viewType) {
    return templates.get(viewType);
  }

  /**
   * 获取实体对应的layoutId
   */
  public int getLayoutRes(int viewType) {
    return templates.get(viewType).getLayoutId();
  }

  /**
   * 从实体中获取当前的type
   */
  public int resolveItemType(BaseModel2 data) {
    // Only the check depends on the lookup; the returned type is the item's own value.
    ItemDelegate typeData = templates.get(data.getItemType());
    if (typeData == null) {
      throw new RuntimeException("Multiple templates need add type " + data.getItemType());
    }

    return data.getItemType();
  }

  public void clear() {
    if (templates != null) {
      // After clear, templates is null, so any later register, get or bind call throws
      // NullPointerException.
      templates.clear();
      templates = null;
    }
  }

  public void bindItem(Context context, CommonViewHolder holder, int viewType, int position, List<T> list) {
    ItemDelegate typeData = templates.get(viewType);
    if (typeData == null) {
      throw new RuntimeException("Multiple templates need add type");
    }

    // The delegate receives the full list and picks its item by position.
    typeData.bindData(context, holder, position, list);
  }
}
