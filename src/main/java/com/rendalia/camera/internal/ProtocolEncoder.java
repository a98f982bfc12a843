/*
 * Serializes analytics payloads into UTF-8 JSON bytes. Each method returns null for a null input.
 * Otherwise it has the input write itself into a JSON object through fillJson, turns that object
 * into text with toString, logs the text when the logger is enabled and returns its bytes. Single
 * objects are built either as a PrefixedJsonObject given "g_" or as a plain JSONObject passed
 * through JsonUtil.prefixKeys with "g_". Lists are wrapped differently per method, and page events
 * are built without "g_".
 */
package com.rendalia.camera.internal;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrabex.analytics.exception.AnalyticsException;

public class ProtocolEncoder implements EventEncoder
{
	static final Logger logger = LoggerFactory.getLogger("ProtocolGP");
	
	@Override
	public byte[] encodeJsonPayload(JsonPayload payload) throws AnalyticsException, UnsupportedEncodingException, JSONException
	{
		if (payload == null)
			return null;
		
		JSONObject obj = new JSONObject();
		payload.fillJson(obj);
		// The value returned by prefixKeys replaces obj, and that returned object is the one
		// serialized.
		obj = JsonUtil.prefixKeys(obj, "g_");
		
		String obj_str = obj.toString();
		
		// The check keeps the debug message from being built when logging is off; the JSON text
		// itself is produced either way because it is the return value.
		if (logger.isEnabled())
			logger.debug("encode active:" + obj_str);

		// UTF-8 is a charset every Java platform must support, so the declared
		// UnsupportedEncodingException is not expected here in practice.
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}
	
	@Override
	public byte[] encodeAppsInfo(AppsInfo info) throws AnalyticsException, UnsupportedEncodingException
	{
		if (info == null)
			return null;
		
		// Here "g_" is passed to the PrefixedJsonObject constructor before fillJson runs, rather
		// than applied afterwards through prefixKeys as in encodeJsonPayload.
		JSONObject obj = new PrefixedJsonObject("g_");
		info.fillJson(obj);

		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode apps:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}

    @Override
    public byte[] encodeGooglePushTokenInfo(GooglePushTokenInfo pushTokenInfo) throws AnalyticsException, UnsupportedEncodingException
    {
        if (pushTokenInfo == null)
            return null;

        JSONObject obj = new PrefixedJsonObject("g_");
        pushTokenInfo.fillJson(obj);

        String obj_str = obj.toString();

        if (logger.isEnabled())
            logger.debug("encode googlePushTokenInfo:" + obj_str);

        byte[] obj_bytes = obj_str.getBytes("utf-8");

        return obj_bytes;
    }

	@Override
	public byte[] encodeDeviceInfo(DeviceInfo info) throws AnalyticsException, UnsupportedEncodingException
	{
		if (info == null)
			return null;

		JSONObject obj = new PrefixedJsonObject("g_");
		info.fillJson(obj);
		
		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode info:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}
	
	@Override
	public byte[] encodeNewUserInfo(NewUserInfo info) throws AnalyticsException, UnsupportedEncodingException, JSONException
	{
		if (info == null)
			return null;

		JSONObject obj = new JSONObject();
		info.fillJson(obj);
		
		obj = JsonUtil.prefixKeys(obj, "g_");
		
		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode newUser:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");		
		
		return obj_bytes;
	}

	@Override
	public byte[] encodePropertiesInfo(PropertiesInfo info) throws AnalyticsException, UnsupportedEncodingException
	{
		if (info == null)
			return null;
		
		JSONObject obj = new PrefixedJsonObject("g_");
		info.fillJson(obj);
		
		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode properties:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}
	
	@Override
	public byte[] encodeEvents(List<AnalyticsEvent> events) throws AnalyticsException, UnsupportedEncodingException, JSONException
	{
		if (events == null)
			return null;
		
		JSONArray arr = new JSONArray();
		
		for (AnalyticsEvent e : events)
		{
			// Null elements are skipped rather than written as JSON nulls, so the array can be
			// shorter than the list.
			if (e == null)
				continue;
			
			JSONObject obj = new PrefixedJsonObject("g_");
			e.fillJson(obj);
			
			arr.put(obj);
		}
		
		// The array is wrapped under the key "event"; an empty list still yields the bytes of
		// {"event":[]} rather than null.
		JSONObject obj = new JSONObject();
		obj.put("event", arr);
		
		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode events:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}

	@Override
	public byte[] encodeProcessUpTimes(List<ProcessUpTime> appUpTimeList) throws AnalyticsException, UnsupportedEncodingException
	{
		if (appUpTimeList == null)
			return null;
		
		JSONArray arr = new JSONArray();
		
		for (ProcessUpTime e : appUpTimeList)
		{
			if (e == null)
				continue;
			
			JSONObject obj = new PrefixedJsonObject("g_");
			e.fillJson(obj);
			
			arr.put(obj);
		}
		
		// Unlike the other list encoders, the array is sent bare with no wrapping object, so an
		// empty list encodes as [].
		String obj_str = arr.toString();
	
		if (logger.isEnabled())
			logger.debug("encode processUpTimes:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}

	@Override
	public byte[] encodePageEvents(List<PageEvent> pageEvents) throws AnalyticsException, UnsupportedEncodingException, JSONException
	{
		if (pageEvents == null)
			return null;
		
		JSONArray arr = new JSONArray();
		
		for (PageEvent e : pageEvents)
		{
			if (e == null)
				continue;

			// Page events use a plain JSONObject with no "g_" step, and the array goes under the
			// plural key "events".
			JSONObject obj = new JSONObject();
			e.fillJson(obj);
			
			arr.put(obj);
		}
		
		JSONObject obj = new JSONObject();
		obj.put("events", arr);
		
		String obj_str = obj.toString();
		
		if (logger.isEnabled())
			logger.debug("encode pageEvents:" + obj_str);
		
		byte[] obj_bytes = obj_str.getBytes("utf-8");
		
		return obj_bytes;
	}

}
