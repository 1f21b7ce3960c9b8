/*
 * Turns an encrypted response body into an instance of the target class. It uses the same key
 * layout and short-body fallback as the String converter in XmlConverterFactory. The decrypted XML
 * is stripped of the attribute text class="array" and read by the Simple XML serializer. The body
 * is closed after decryption whether that succeeds or fails.
 */
package com.talnevel.baselib.http;

import android.content.Context;

import com.talnevel.baselib.util.crypto.CipherUtils;
import com.talnevel.baselib.util.crypto.CodecUtils;
import com.talnevel.baselib.util.crypto.KeyCipherUtils;
import com.talnevel.baselib.util.crypto.KeyUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

class XmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> type;
    private final org.simpleframework.xml.Serializer serializer;
    /**
     * When false the serializer tolerates XML elements with no matching field; XmlConverterFactory
     * always passes false.
     */
    private final boolean strict;
    private final Context context;

    XmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict, Context context) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
        this.context = context;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String resultXml = value.string();
        // 前512位为加密的密钥，其余为密文；长度不足时按动态码解密
        try {
            byte[] sharedKey = KeyCipherUtils.decryptKey(CodecUtils.decode(resultXml.substring(0, 512)), KeyUtils.getResponseKey(context));
            resultXml = new String(CipherUtils.decrypt(CodecUtils.decode(resultXml.substring(512)), sharedKey));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            resultXml = CipherUtils.decryptText(resultXml, KeyUtils.getDynamicKey(HttpConstants.DYNAMIC_CODE));
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Closing here releases the connection, which the earlier string() call has already
            // read in full.
            value.close();
        }
        com.logging.util.Logger.i("UenXmlResponseBodyConverter", resultXml);
        if (resultXml.contains("class=\"array\"")) {
            // Every occurrence of the attribute text is removed before parsing; the pattern holds
            // no regex metacharacters, so replaceAll matches it literally.
            resultXml = resultXml.replaceAll("class=\"array\"", "");
            com.logging.util.Logger.d("result contain array,replace space");
        }

        T parsed = null;
        try {
            parsed = serializer.read(type, new ByteArrayInputStream(resultXml.getBytes("utf-8")), strict);
            if (parsed == null) {
                com.logging.util.Logger.e("Could not deserialize body as " + type);
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return parsed;
    }
}
