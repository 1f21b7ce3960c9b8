/*
 * Retrofit converter factory for an encrypted XML protocol. String request bodies go out as UTF-8
 * XML. String responses are decrypted and checked for a server result code. Methods marked with
 * @XmlRequest get their decrypted XML deserialized by XmlResponseBodyConverter. Any other type is
 * left to later factories.
 */
package com.talnevel.baselib.http;

import android.content.Context;

import com.talnevel.baselib.http.exception.ApiException;
import com.talnevel.baselib.util.crypto.CipherUtils;
import com.talnevel.baselib.util.crypto.CodecUtils;
import com.talnevel.baselib.util.crypto.KeyCipherUtils;
import com.talnevel.baselib.util.crypto.KeyUtils;
import com.talnevel.baselib.util.xml.XmlUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.TreeStrategy;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class XmlConverterFactory extends Converter.Factory {

    private Context context;
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/xml;charset=utf-8");

    public XmlConverterFactory(Context context) {
        this.context = context;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only String parameters get a converter here; other types fall through to the base
        // factory, which returns null so Retrofit asks the next factory.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {

                @Override
                public RequestBody convert(String value) {
                    return toRequestBody(value);
                }

                RequestBody toRequestBody(String value) {
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        }

        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Delegates to the base factory, which returns null, so this factory provides no string
        // conversion.
        return super.stringConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return convertBody(value);
                }

                String convertBody(ResponseBody value) throws IOException {
                    String resultXml = value.string();
                    String plainTxt = "";
                    // 前512位为加密的密钥，其余为密文；长度不足时按动态码解密
                    try {
                            // The body's first 512 characters carry the encrypted shared key,
                            // opened with the context's response key; the remainder is the
                            // ciphertext that key decrypts. For a 600-character body, characters 0
                            // to 511 hold the key and characters 512 to 599 the data.
                            byte[] sharedKey = KeyCipherUtils.decryptKey(CodecUtils.decode(resultXml.substring(0, 512)), KeyUtils.getResponseKey(context));
                            plainTxt = new String(CipherUtils.decrypt(CodecUtils.decode(resultXml.substring(512)), sharedKey));
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        plainTxt = CipherUtils.decryptText(resultXml, KeyUtils.getDynamicKey(HttpConstants.DYNAMIC_CODE));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other decryption failure is rethrown as an IOException so Retrofit
                        // reports it as a call failure.
                        throw new IOException(e);
                    }
                    com.logging.util.Logger.i(plainTxt);

                    String code;
                    Map map = XmlUtils.parseToMap(plainTxt);
                    // Only "00" in RSPCOD counts as success; any other code, for example "05",
                    // throws ApiException carrying RSPCOD and RSPMSG. A reply without RSPCOD, or
                    // one that does not parse to a map, is returned as plain text.
                    if (map != null && map.containsKey("RSPCOD")) {
                        code = (String) map.get("RSPCOD");
                        if (!"00".equals(code)) {
                            String msg = (String) map.get("RSPMSG");
                            throw new ApiException(code, msg);
                        }else {
                            return plainTxt;
                        }

                    }
                    return plainTxt;
                }
            };
        } else {
            // A non-String response is handled only when the service method carries @XmlRequest;
            // otherwise it falls through to the base factory's null.
            for (Annotation annotation : methodAnnotations) {
                if (annotation instanceof XmlRequest) {
                    Class<?> respClz = (Class<?>) type;
                    // The TreeStrategy reads the "clazz" and "len" attributes as class and length
                    // labels, and strict is false so unmatched XML elements are skipped.
                    return new XmlResponseBodyConverter<>(respClz, new Persister(new TreeStrategy("clazz", "len")), false, context);
                }
            }
        }

        return super.responseBodyConverter(type, methodAnnotations, retrofit);
    }
}
