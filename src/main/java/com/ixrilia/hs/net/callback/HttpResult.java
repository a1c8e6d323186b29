/*
 * JSON response envelope; resultTransformer returns data only when status is 1.
 */
package com.ixrilia.hs.net.callback;

/**
 * Json返回实体
 * 
 */
public class HttpResult<T> {

	public int status;

	public String info;

	public T data;

	public int code;
}
