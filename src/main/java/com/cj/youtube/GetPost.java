/*
 * Sends an HTTP request through URLConnection and wraps the outcome in an HttpBean, whose data
 * holds either the decoded response text or a short message. doAction first writes timeout and
 * proxy settings into JVM-wide system properties, then sends GET when the method is GET in any
 * case and POST for every other value. Both request paths read the response byte by byte, keep the
 * bytes when isTextType accepts the content type, and copy them to a file resolved by getFile when
 * localPath is set. Failures are never thrown; each ends in a message returned as the bean's data.
 */
package com.cj.youtube;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * Executes GET requests, or POST requests for any other method type, using URLConnection.
 */
public class GetPost {

    private String NEWLINE = "\n";
    /**
     * Null means responses are only read; otherwise each one is also written to this file, or into
     * this directory under a name taken from the URL.
     */
    private String localPath;
    /**
     * Needed only when localPath is relative, because lookupFile resolves such paths under the
     * context's real root path.
     */
    private ServletContext context;

    public GetPost() {
        NEWLINE = System.getProperty("line.separator");
        localPath = null;
    }

    /**
     * Path to the local file or directory to save the response to. If missing then default
     * behaviour is assumed i.e. just request, not saving anything.
     */
    public void setLocalPath(String s) {
        localPath = s;
    }

    /**
     * Path to the local file or directory to save the response to. If missing then default
     * behaviour is assumed i.e. just request, not saving anything.
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * ServletContext to retrieve the absolute filepath from
     */
    public void setContext(ServletContext s) {
        context = s;
    }

    /**
     * ServletContext to retrieve the absolute filepath from
     */
    public ServletContext getContext() {
        return context;
    }

    /**
     * @param method  type of request
     * @param url  url to request from
     * @param postParams  name-value pairs of the POST parameters
     * @param headers  name-value pairs of the HTTP request headers
     * @param defaultBody  POST body used when there are no POST parameters
     * @param timeout  connect and read timeout in milliseconds
     * @param proxyUrl  url of the proxy
     * @param proxyPort  port of the proxy
     * @param encoding  charset of the POST content type and body, and of the response text
     * @return HttpBean  wrapping body text element
     */
    public HttpBean doAction(String method, String url, Hashtable postParams, Hashtable headers, String defaultBody, int timeout, String proxyUrl, String proxyPort, String encoding) {
        // A timeout of zero or less leaves existing timeouts alone; a positive one is stored as a
        // JVM-wide property, so it stays in force for later connections in the process.
        if (timeout > 0) {
            Properties prop = System.getProperties();
            prop.put("sun.net.client.defaultConnectTimeout", timeout + "");
            prop.put("sun.net.client.defaultReadTimeout", timeout + "");
            System.setProperties(prop);
        }
        // The proxy is set only when both host and port are given, and it also remains in the
        // system properties after this call.
        if (proxyUrl != null && proxyPort != null) {
            Properties prop = System.getProperties();
            prop.put("proxySet", "true");
            prop.put("proxyHost", proxyUrl);
            prop.put("proxyPort", proxyPort);
            System.setProperties(prop);
        }

        // method must not be null; case is ignored, so 'get' selects doGet, while any other value
        // such as 'PUT' is sent as a POST.
        if ("GET".equals(method.toUpperCase())) {
            return doGet(url, headers, encoding);
        }

        return doPost(url, postParams, headers, defaultBody, encoding);
    }

    private HttpBean doPost(String url, Hashtable postParams, Hashtable headers, String defaultBody, String encoding) {

        BufferedOutputStream os = null;
        BufferedInputStream is = null;

        String postType = "application/x-www-form-urlencoded";
        String content = "";

        StringBuffer html = new StringBuffer("");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        HttpBean bean = new HttpBean();

        // Pairs follow the Hashtable's enumeration order, not insertion order; names go in
        // unencoded and values use the one-argument URLEncoder.encode, which uses the platform
        // default charset. For example {q='a b'} gives 'q=a+b', and a second pair is preceded by
        // '&'.
        if (postParams != null) {
            Enumeration en = postParams.keys();
            while (en.hasMoreElements()) {
                if (content.length() > 0) {
                    content = content + "&";
                }
                String name = (String)en.nextElement();
                content = content + name + "=";
                content = content + URLEncoder.encode((String)postParams.get(name));
            }
        }
        // A null or empty parameter table falls back to defaultBody as the whole request body.
        if (content.length() == 0) {
            content = defaultBody;
        }

        URLConnection conn = null;
        PrintWriter out = null;
        try {
            conn = new URL(url).openConnection();

            // Enabling output is what allows the body to be written; for an HTTP URL this makes
            // the request a POST.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The content is written in the charset declared in the header, or in the platform
            // default charset when none is given.
            if (encoding != null) {
                postType = postType + ";charset=" + encoding;
            }
            // Set before the caller's headers, so a 'content-type' entry in headers replaces this
            // value.
            conn.setRequestProperty("content-type", postType);

            if (headers != null) {
                Enumeration en = headers.keys();
                while (en.hasMoreElements()) {
                    String name = (String)en.nextElement();
                    conn.setRequestProperty(name, (String)headers.get(name));
                }
            }

            out = new PrintWriter(encoding == null ? new OutputStreamWriter(conn.getOutputStream())
                    : new OutputStreamWriter(conn.getOutputStream(), encoding));
            out.print(content);
            // Closing the writer completes the request body, which has to happen before the
            // response type or stream is requested below.
            out.close();
        } catch (Exception e) {
            // Any failure while opening, configuring or writing ends the call here, with no
            // content type on the bean.
            bean.setData("Could not post data to " + url);
            return bean;
        }

        try {
            String responseType = conn.getContentType();
            bean.setContentType(responseType);
            boolean isText = isTextType(responseType);

            // A non-text body is not read unless it is to be saved; when saved, the returned data
            // is only this marker and the bytes go to the file.
            if (isText == false && localPath == null) {
                bean.setData("non-text data");
                return bean;
            } else if (isText == false) {
                html.append("non-text data");
            }

            try {
                is = new BufferedInputStream(conn.getInputStream());

                if (localPath != null) {
                    // The file is resolved only after the response type is known, because getFile
                    // may use it to add an extension.
                    File file = getFile(url, responseType, localPath);
                    os = new BufferedOutputStream(new FileOutputStream(file));
                }

                int c;
                // Text bytes are collected and decoded at the end with encoding, or with the
                // platform default charset when it is null.
                while ((c = is.read()) >= 0) {
                    if (isText) {
                        text.write(c);
                    }

                    if (localPath != null) {
                        os.write(c);
                    }
                }
            } catch (Exception e) {
                bean.setData("Could not read/save response from " + url);
                return bean;
            }

            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.flush();
                os.close();
            }
            // An encoding the JVM does not support throws here and is reported by the outer catch
            // as a read failure.
            html.append(encoding == null ? text.toString() : text.toString(encoding));
        } catch (Exception e) {
            bean.setData("Could not read response from " + url);
            return bean;
        }

        bean.setData(html.toString());
        return bean;
    }

    /**
     * Same flow as doPost without a request body; encoding decodes the response text.
     */
    private HttpBean doGet(String url, Hashtable headers, String encoding) {

        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        HttpBean bean = new HttpBean();

        StringBuffer html = new StringBuffer("");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        URLConnection conn = null;

        try {
            // Without doOutput the request stays a GET; opening the connection object does not yet
            // contact the server, which happens when the response type is first read below.
            conn = new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);

            if (headers != null) {
                Enumeration en = headers.keys();
                while (en.hasMoreElements()) {
                    String name = (String)en.nextElement();
                    conn.setRequestProperty(name, (String)headers.get(name));
                }
            }
        } catch (Exception e) {
            bean.setData("Could not connect to " + url);
            return bean;
        }

        try {
            String responseType = conn.getContentType();
            bean.setContentType(responseType);
            boolean isText = isTextType(responseType);

            if (isText == false && localPath == null) {
                bean.setData("non-text data");
                return bean;
            } else if (isText == false) {
                html.append("non-text data");
            }

            try {
                is = new BufferedInputStream(conn.getInputStream());

                if (localPath != null) {
                    File file = getFile(url, responseType, localPath);
                    os = new BufferedOutputStream(new FileOutputStream(file));
                }

                int c;
                while ((c = is.read()) >= 0) {
                    if (isText) {
                        text.write(c);
                    }

                    if (localPath != null) {
                        os.write(c);
                    }
                }
            } catch (Exception e) {
                bean.setData("Could not read/save response from " + url);
                return bean;
            }

            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.flush();
                os.close();
            }
            html.append(encoding == null ? text.toString() : text.toString(encoding));
        } catch (Exception e) {
            bean.setData("Could not read response from " + url);
            return bean;
        }

        bean.setData(html.toString());
        return bean;
    }

    private File getFile(String url, String type, String filename) {
        File file = lookupFile(context, filename);
        String sep = System.getProperty("file.separator");

        if (file.isDirectory()) {
            int lastSep = url.lastIndexOf("/");
            String oneFilename = url;

            if (lastSep > 0 && lastSep != url.length() - 1) {
                oneFilename = url.substring(lastSep + 1);
            }
            int params;
            if ((params = oneFilename.indexOf("?")) > 0) {
                oneFilename = oneFilename.substring(0, params);
            }
            if (oneFilename.indexOf(".") < 0 && type != null) {
                int i = type.indexOf("/");
                if (i > 0 && i != type.length() - 1) {
                    oneFilename = oneFilename + "." + type.substring(i + 1);
                }
            }

            // 'out' gets the platform separator appended, while 'out/' is kept as it is.
            if (filename.endsWith(sep) == false && filename.endsWith("/") == false) {
                filename = filename + sep;
            }
            filename = filename + oneFilename;

            file = lookupFile(context, filename);
        }

        return file;
    }

    /**
     * Absolute paths are returned unchanged; relative ones need a non-null context and are placed
     * under its real path for '/'.
     */
    private File lookupFile(ServletContext context, String filename) {
        File file = new File(filename);
        if (file.isAbsolute()) {
            return file;
        }

        String root = context.getRealPath("/");

        file = new File(root, filename);

        return file;
    }

    private InputStreamReader getInputStreamReader(InputStream in, String enc) throws UnsupportedEncodingException {
        if (enc == null) {
            return new InputStreamReader(in);
        }

        return new InputStreamReader(in, enc);
    }

    /**
     * Matching is case-sensitive on the raw header: 'text/html', 'application/json',
     * 'image/svg+xml' and 'application/javascript' count as text, 'video/mp4' does not, and null
     * counts as text.
     */
    private boolean isTextType(String type) {
        if (type == null) {
            return true;
        }
        if (type.startsWith("text")) {
            return true;
        }
        if (type.indexOf("json") >= 0) {
            return true;
        }
        if (type.indexOf("xml") >= 0) {
            return true;
        }
        if (type.indexOf("javascript") >= 0) {
            return true;
        }

        return false;
    }

}
