/*
 * Wraps one captcha String, with a getter only.
 */
package com.pelvevex.quickquan.model;

/**
 * 验证码，注册/忘记密码时服务器返回的 captcha
 */
public class Captcha {
	
	private String captcha;

	public String getCaptcha() {
		return captcha;
	}

}
