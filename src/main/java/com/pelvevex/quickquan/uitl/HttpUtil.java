/*
 * Wraps Apache HttpClient GET, POST, PUT and DELETE calls and returns each response body as a
 * String. Every call builds its own client and shuts its connection manager down in finally. GET
 * and POST use the timeouts from setTimeOut and send Connection: Close. On failure they return
 * error JSON from To_Json.ReturnDataToJson with code -100001 and the HTTP status, or -1001 when no
 * status was read. PUT and DELETE return an empty string instead. The etag variant of HttpGet
 * reads and writes CacheManager entries keyed by the URL, using the context stored by
 * setHttpContext, so that setter should be called first.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;

import com.pelvevex.quickquan.Manager.CacheManager;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.To_Json;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Context handed to CacheManager by the etag GET and by returnException; it is set only
	 * through setHttpContext.
	 */
	private Context context;

	public void setHttpContext(Context context_) {
		context = context_;
	}

	/**
	 * Plain GET with no cache. It returns the body on status 200. On any other status or exception
	 * it returns the error JSON, whose second value is the status, e.g. "404", or "-1001" if the
	 * request threw before a status was read.
	 */
	public String HttpGet(String url) {
		HttpClient httpclient1 = null;
		String strResult = "";
		int error_code = -1001;
		try {

			httpclient1 = setTimeOut();
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.setHeader("Connection", "Close");

			HttpResponse httpResponse = httpclient1.execute(httpRequest);
			// Logs the URL after NetWorkHttpHelper.stripQuery rather than the full URL.
			QuickLog.d("HttpGet", "url1 =  " + NetWorkHttpHelper.stripQuery(url));

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				strResult = EntityUtils.toString(httpResponse.getEntity());
				LOG_HttpSuccess(strResult);
				return strResult;
			} else {
				error_code = httpResponse.getStatusLine().getStatusCode();
				LOG_HttpError(httpResponse);

			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient1 != null) {
				// A new client is made on every call, so shutting it down here releases its
				// connections and none are reused between calls.
				httpclient1.getConnectionManager().shutdown();
			}
		}
		strResult = To_Json.ReturnDataToJson(-100001, "" + error_code);
		return strResult;
	}

	/**
	 * @param url
	 * @param isEtag
	 *            1等 0不等
	 * 
	 * @return
	 */
	public String HttpGet(String url, int isEtag) {
		// isEtag 0 goes to the plain GET; any other value takes the cached path below.
		if (isEtag == 0) {
			return HttpGet(url);
		}

		HttpClient httpclient1 = null;
		String strResult = "";
		int error_code = -1001;
		try {

			httpclient1 = setTimeOut();

			String _etag = "";
			// A stored etag for this URL is added as a query parameter, with & if the URL already
			// has a ? and ? otherwise; e.g. url a?x=1 with etag E is sent as a?x=1&etag=E.
			_etag = CacheManager.getEtag(context, url);
			if (_etag != null) {
				if (url.indexOf("?") != -1) {
					_etag = "&etag=" + _etag;
				} else {
					_etag = "?etag=" + _etag;
				}
			} else {
				_etag = "";
			}

			HttpGet httpRequest = new HttpGet(url + _etag);
			httpRequest.setHeader("Connection", "Close");

			HttpResponse httpResponse = httpclient1.execute(httpRequest);

			QuickLog.d("HttpGet", "url =  " + NetWorkHttpHelper.stripQuery(url));

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				strResult = EntityUtils.toString(httpResponse.getEntity());
				// The body goes to CacheManager under the URL without the etag suffix, the same
				// key that getEtag and getJson are read with.
				CacheManager.writeEtag(context, url, strResult);
				LOG_HttpSuccess(strResult);
				return strResult;

			} else if (httpResponse.getStatusLine().getStatusCode() == 304) {
				// On 304 the cached JSON for the URL is returned; if none is cached, control falls
				// through to the error JSON at the end.
				strResult = CacheManager.getJson(context, url);
				if (strResult != null)
					return strResult;
			} else {
				LOG_HttpError(httpResponse);
				error_code = httpResponse.getStatusLine().getStatusCode();
				// Only 404 and 500 to 504 try cached JSON through returnException; other statuses
				// reach the plain error JSON.
				if (error_code == 404 || error_code == 500 || error_code == 501
						|| error_code == 502 || error_code == 503
						|| error_code == 504) {
					return returnException(url, error_code);
				}
			}
		} catch (HttpHostConnectException e) {
			// Connection and timeout failures also try the cache first, with error_code still
			// -1001; protocol, IO and other exceptions skip the cache.
			e.printStackTrace();
			return returnException(url, error_code);
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
			return returnException(url, error_code);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return returnException(url, error_code);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnException(url, error_code);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient1 != null) {
				httpclient1.getConnectionManager().shutdown();
			}
		}

		// Reached on a 304 with nothing cached, on statuses not listed above, and after the
		// exceptions that do not return.
		strResult = To_Json.ReturnDataToJson(-100001, "" + error_code);
		return strResult;
	}

	public String HttpPost(String url, List<NameValuePair> params) {
		HttpClient httpclient2 = null;
		String strResult = "";
		int error_code = -1001;
		// A null list is replaced with an empty one, so the form entity can still be built and an
		// empty body is sent.
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}

		try {
			httpclient2 = setTimeOut();
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setHeader("Connection", "Close");

			// Parameters are sent as a UTF-8 URL-encoded form body.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpclient2.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				strResult = EntityUtils.toString(httpResponse.getEntity());
				LOG_HttpSuccess(strResult);
				return strResult;
			} else {
				error_code = httpResponse.getStatusLine().getStatusCode();
				LOG_HttpError(httpResponse);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient2 != null) {
				httpclient2.getConnectionManager().shutdown();
			}
		}
		strResult = To_Json.ReturnDataToJson(-100001, "" + error_code);
		return strResult;
	}

	public String HttpPut(String url, List<NameValuePair> params) {
		String strResult = "";
		HttpClient httpclient3 = null;
		// Unlike GET and POST, this uses a DefaultHttpClient without the limits from setTimeOut or
		// the Connection header. It returns "" rather than error JSON on a non-200 status or any
		// exception.
		HttpPut httpRequest = new HttpPut(url);

		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}

		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params,
					"UTF-8"));

			httpclient3 = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient3
					.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				strResult = EntityUtils.toString(httpResponse.getEntity());
				// The body is kept and returned after finally has shut the client down.
				LOG_HttpSuccess(strResult);

			} else {
				LOG_HttpError(httpResponse);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient3 != null) {
				httpclient3.getConnectionManager().shutdown();
			}
		}

		return strResult;
	}

	/**
	 * 没有参数
	 * 
	 * @param url
	 *            绝对路径
	 * @return
	 */
	public String HttpDelete(String url) {
		String strResult = "";
		// Works like HttpPut but with no body; returns "" when the status is not 200 or the
		// request throws.
		HttpDelete httpRequest = new HttpDelete(url);
		HttpClient httpclient4 = null;
		try {
			httpclient4 = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient4
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());

			} else {
				LOG_HttpError(httpResponse);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (ConnectionPoolTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient4 != null) {
				httpclient4.getConnectionManager().shutdown();
			}
		}

		return strResult;
	}

	private void LOG_HttpError(HttpResponse httpResponse) {
		if (httpResponse != null) {
			QuickLog.d("HttpError", "StatusCode = "
					+ httpResponse.getStatusLine().getStatusCode());
		}
	}

	private void LOG_HttpSuccess(String strResult) {
		QuickLog.d("HttpReturnStr", "strResult = " + strResult);
	}

	// 设置httpclient连接的timeout
	private HttpClient setTimeOut() {
		// Pool wait is 5000 ms, connect 10000 ms and socket read 10000 ms; only HttpGet and
		// HttpPost build clients here.
		HttpClient htc = new DefaultHttpClient();
		HttpParams Httppa = htc.getParams();
		ConnManagerParams.setTimeout(Httppa, 5000);
		HttpConnectionParams.setConnectionTimeout(Httppa, 10000);
		HttpConnectionParams.setSoTimeout(Httppa, 10000);
		return htc;
	}

	private String returnException(String urlString, int error_code) {
		String strResult = "";
		// Prefers the last cached JSON for the URL and builds error JSON only when CacheManager
		// has none; e.g. a 503 with nothing cached gives the error with "503".
		strResult = CacheManager.getJson(context, urlString);
		if (strResult == null) {
			strResult = To_Json.ReturnDataToJson(-100001, "" + error_code);
		}

		return strResult;
	}
}
