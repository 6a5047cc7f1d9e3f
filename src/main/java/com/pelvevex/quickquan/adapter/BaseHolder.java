package com.pelvevex.quickquan.adapter;

/**
 * Carries only the item position. The ViewHolder classes in these adapters do not extend it.
 */
public class BaseHolder {
	//item 位置
	public int index;
}
