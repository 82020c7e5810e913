/*
 * Turns a saved device list in XML into a list of MyDeviceInfoBean objects, one per hostcfg
 * element. getDataFromXml reads the full format: connection attributes, an optional grid and page
 * that become a single camera layout, credentials passed through EncryptionUtil.decrypt, and
 * fisheye view settings built into a FisheyeControllerInfoBean, with a default for each value that
 * will not parse. getDataFromOldXml reads a shorter format that carries only connection fields and
 * stores credentials as read. Both return whatever entries were built before any failure, and both
 * close the input stream through close in their finally blocks.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tw.com.quarotor.android.GeolibFisheyeObjectKey;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;

/**
 * Holds only static methods and no shared mutable state, so calls need no particular order.
 */
public class XmlUtil {

	private final static String TAG = "XmlUtil";

	/**
	 * Parses the file at the path url and returns one bean per hostcfg element, except those whose
	 * ip is the built-in demo address; an unreadable file or malformed XML yields an empty or
	 * partial list instead of an exception.
	 */
	public static List<MyDeviceInfoBean> getDataFromXml(String url) {

        FileInputStream fileInputStream = null;
        File file = null;
        // Created before the try so the Throwable handler can return the entries built up to the
        // point of failure.
        List<MyDeviceInfoBean> myDeviceInfoDataList = new ArrayList<MyDeviceInfoBean>();

    	try {

    		file = new File(url);
    		fileInputStream = new FileInputStream(file);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // These two standard SAX features stop the parser from expanding external general
                // and parameter entities; a parser that rejects them throws
                // ParserConfigurationException, which is ignored so parsing goes ahead with its
                // default settings.
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 不支援時維持預設設定
            }
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(fileInputStream, null);

    		NodeList listOfHostcfg = doc.getElementsByTagName("hostcfg");

            // getElementsByTagName finds hostcfg elements at any depth in document order, and
            // every item it returns is an Element, so the casts below hold.
            for (int i = 0; i < listOfHostcfg.getLength(); i++) {
            	// 內建DEMO SITE的ip，略過
                if ("demo-camera.example".equals(((Element) listOfHostcfg.item(i)).getAttribute("ip"))) {
                    // The demo entry never reaches the list; only this exact ip string is
                    // filtered.
                    continue;
                }

                MyDeviceInfoBean beanData = new MyDeviceInfoBean();
                beanData.setHostname(((Element) listOfHostcfg.item(i)).getAttribute("hostname"));
                beanData.setIp(((Element) listOfHostcfg.item(i)).getAttribute("ip"));
                beanData.setMac(((Element) listOfHostcfg.item(i)).getAttribute("mac"));
                beanData.setModelID(((Element) listOfHostcfg.item(i)).getAttribute("modelID"));
                beanData.setCameraIndex(((Element) listOfHostcfg.item(i)).getAttribute("cameraIndex"));
                beanData.setWebPort(((Element) listOfHostcfg.item(i)).getAttribute("webPort"));
                beanData.setCommandPort(((Element) listOfHostcfg.item(i)).getAttribute("commandPort"));
                beanData.setIsDemoSite(false);   // 從XML讀取進來的，一定不是內建DEMO SITE

                // 還原相機UI佈局(沒有grid/page時這邊會是null)
                Integer grid = null;
                Integer page = null;
                // A missing attribute comes back from getAttribute as an empty string, which
                // Integer.valueOf rejects; if grid parses but page does not, grid stays set and
                // page stays null, and the check below still skips the layout.
                try {
                    grid = Integer.valueOf(((Element) listOfHostcfg.item(i)).getAttribute("grid"));
                    page = Integer.valueOf(((Element) listOfHostcfg.item(i)).getAttribute("page"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (grid != null && page != null) {
                    ArrayList<MyDeviceInfoBean.CameraLayoutBean> cameraLayouts =  new ArrayList<MyDeviceInfoBean.CameraLayoutBean>();
                    MyDeviceInfoBean.CameraLayoutBean cameraLayoutBean = new MyDeviceInfoBean.CameraLayoutBean();
                    cameraLayoutBean.setGrid_index(grid);
                    cameraLayoutBean.setKeyId(null);
                    cameraLayoutBean.setVisable(true);

                    Long pageKey = null;
                    // Maps page 0 to 5 onto page layout keys 1 to 6, so page 2 looks up key 3; any
                    // other page leaves pageKey null.
                    switch (page) {
                    case 0:
                        pageKey = 1L;
                        break;
                    case 1:
                        pageKey = 2L;
                        break;
                    case 2:
                        pageKey = 3L;
                        break;
                    case 3:
                        pageKey = 4L;
                        break;
                    case 4:
                        pageKey = 5L;
                        break;
                    case 5:
                        pageKey = 6L;
                        break;
                    default:
                        break;
                    }

                    // With no key, continue ends this iteration before the bean is added, so the
                    // whole hostcfg entry is left out of the result, not only its layout.
                    if (pageKey == null) {
                        continue;
                    }

                    // The single layout carries the page layout record that DbUtil returns for the
                    // key; keyId is left null and the camera is marked visible.
                    cameraLayoutBean.setPageLayoutObject(DbUtil.getPageLayoutDataByKey(pageKey));
                    cameraLayouts.add(cameraLayoutBean);
                    beanData.setCameraLayout(cameraLayouts);
                }

                String tmpName = ((Element)listOfHostcfg.item(i)).getAttribute("name");
                String tmpPassword = ((Element)listOfHostcfg.item(i)).getAttribute("password");
                String username = "";
                String password = "";

                // Both values share one try, so if the name decrypts and the password fails, the
                // decrypted name is kept and the password stays empty; a failure on the name
                // leaves both empty.
                try {

                    username = EncryptionUtil.decrypt(tmpName);
                    password = EncryptionUtil.decrypt(tmpPassword);

                } catch (Exception e) {
                    Log.e(TAG, "解密失敗!!!!");
                    e.printStackTrace();
                }

                beanData.setUsername(username);
                beanData.setPassword(password);

                // 取得魚眼相關參數
                float[] Quad_Pan_default = {0f, 0f, 0f, 0f};
                float[] Quad_Tilt_default = {0f, 0f, 0f, 0f};
                float[] Quad_Zoom_default = {100f, 100f, 100f, 100f};
                float[] Panorama_360_Pan_default = {0f, 0f, 0f};
                float[] Panorama_360_Tilt_default = {0f, 0f, 0f};
                float[] Panorama_360_Zoom_default = {100f, 100f, 100f};

                // Each comma-separated attribute falls back to a whole array of the given default,
                // 0 for pan and tilt and 100 for zoom, when any part is missing or not a number.
                float[] Quad_Pan = convertStringToFloatArray(0f, Quad_Pan_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("quad_pan"));
                float[] Quad_Tilt = convertStringToFloatArray(0f, Quad_Tilt_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("quad_tilt"));
                float[] Quad_Zoom = convertStringToFloatArray(100f, Quad_Zoom_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("quad_zoom"));
                float[] Panorama_360_Pan = convertStringToFloatArray(0f, Panorama_360_Pan_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("panorama_360_pan"));
                float[] Panorama_360_Tilt = convertStringToFloatArray(0f, Panorama_360_Tilt_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("panorama_360_tilt"));
                float[] Panorama_360_Zoom = convertStringToFloatArray(100f, Panorama_360_Zoom_default.length, ((Element)listOfHostcfg.item(i)).getAttribute("panorama_360_zoom"));
	    		float Panorama_180_Pan;
	    		try {
	    			// Float.parseFloat throws NumberFormatException on an empty or missing
	    			// attribute, so each single value below falls back to its own default: 0 for
	    			// pans and tilts, 100 for zoom, 0.5 for the filter center and 0.25 for its
	    			// radius.
	    			Panorama_180_Pan = Float.parseFloat(((Element)listOfHostcfg.item(i)).getAttribute("panorama_180_pan"));
	    		} catch (NumberFormatException e) {
	    			Panorama_180_Pan = 0f;
					e.printStackTrace();
	    		}
	    		float PTZ_Pan;
	    		float PTZ_Tilt;
	    		float PTZ_Zoom;
	    		try {
	    			PTZ_Pan = Float.parseFloat(((Element)listOfHostcfg.item(i)).getAttribute("ptz_pan"));
	    		} catch (NumberFormatException e) {
	    			PTZ_Pan = 0f;
					e.printStackTrace();
	    		}
	    		try {
	    			PTZ_Tilt = Float.parseFloat(((Element)listOfHostcfg.item(i)).getAttribute("ptz_tilt"));
	    		} catch (NumberFormatException e) {
	    			PTZ_Tilt = 0f;
					e.printStackTrace();
	    		}
	    		try {
	    			PTZ_Zoom = Float.parseFloat(((Element)listOfHostcfg.item(i)).getAttribute("ptz_zoom"));
	    		} catch (NumberFormatException e) {
	    			PTZ_Zoom = 100f;
					e.printStackTrace();
	    		}
	    		float Source_filter_center_x;
	    		try {
	    			Source_filter_center_x = Float.parseFloat(((Element)listOfHostcfg.item(i)).getAttribute("source_filter_cirlceCenter_x"));
	    		} catch (NumberFormatException e) {
	    			Source_filter_center_x = 0.5f;
					e.printStackTrace();
	    		}
				float Source_filter_center_y;
				try {
					Source_filter_center_y = Float.parseFloat(((Element) listOfHostcfg.item(i)).getAttribute("source_filter_cirlceCenter_y"));
				} catch (NumberFormatException e) {
					Source_filter_center_y = 0.5f;
					e.printStackTrace();
				}
	    		float Source_filter_radius;
	    		try {
					Source_filter_radius = Float.parseFloat(((Element) listOfHostcfg.item(i)).getAttribute("source_filter_cirlceRadius"));
				} catch (NumberFormatException e) {
					Source_filter_radius = 0.25f;
					e.printStackTrace();
				}
	    		int Mount_type_int;
	    		try {
					// Mount type and view mode are read as plain integers, 0 when absent or
					// unparseable, and are then passed through the GeolibFisheyeObjectKey
					// conversions below.
					Mount_type_int = Integer.parseInt(((Element) listOfHostcfg.item(i)).getAttribute("mount_type"));
				} catch (NumberFormatException e) {
					Mount_type_int = 0;
					e.printStackTrace();
				}
	    		int View_mode_int;
	    		try {
					View_mode_int = Integer.parseInt(((Element) listOfHostcfg.item(i)).getAttribute("view_mode"));
				} catch (NumberFormatException e) {
					View_mode_int = 0;
					e.printStackTrace();
				}

	    		// The five parts are filled first and then attached, so each bean gets its own new
	    		// FisheyeControllerInfoBean.
	    		FisheyeControllerInfoBean fisheyeControllerInfoBean = new FisheyeControllerInfoBean();

	    		FisheyeControllerInfoBean.Quad quad = new FisheyeControllerInfoBean.Quad();
	    		quad.setPan(Quad_Pan);
	    		quad.setTilt(Quad_Tilt);
	    		quad.setZoom(Quad_Zoom);

				FisheyeControllerInfoBean.Panorama_360 panorama_360 = new FisheyeControllerInfoBean.Panorama_360();
	    		panorama_360.setPan(Panorama_360_Pan);
	    		panorama_360.setTilt(Panorama_360_Tilt);
	    		panorama_360.setZoom(Panorama_360_Zoom);

				FisheyeControllerInfoBean.Panorama_180 panorama_180 = new FisheyeControllerInfoBean.Panorama_180();
	    		panorama_180.setPan(Panorama_180_Pan);

	    		FisheyeControllerInfoBean.Ptz ptz = new FisheyeControllerInfoBean.Ptz();
	    		ptz.setPan(PTZ_Pan);
	    		ptz.setTilt(PTZ_Tilt);
	    		ptz.setZoom(PTZ_Zoom);

	    		FisheyeControllerInfoBean.Source_filter source_filter = new FisheyeControllerInfoBean.Source_filter();
	    		source_filter.setCenter_x(Source_filter_center_x);
	    		source_filter.setCenter_y(Source_filter_center_y);
	    		source_filter.setRadius(Source_filter_radius);

	    		fisheyeControllerInfoBean.setPanorama_180(panorama_180);
	    		fisheyeControllerInfoBean.setPanorama_360(panorama_360);
	    		fisheyeControllerInfoBean.setPtz(ptz);
	    		fisheyeControllerInfoBean.setQuad(quad);
	    		fisheyeControllerInfoBean.setSource_filter(source_filter);

	    		// 檢視模式
	    		fisheyeControllerInfoBean.setView_mode(GeolibFisheyeObjectKey.conversion_viewMode(View_mode_int));

	    		// 吸頂或是壁掛
	    		fisheyeControllerInfoBean.setMount_type(GeolibFisheyeObjectKey.conversion_mountType(Mount_type_int));

	    		beanData.setFisheyeControllerInfo(fisheyeControllerInfoBean);

                // 資料加入ArrayList
                myDeviceInfoDataList.add(beanData);

            }

            return myDeviceInfoDataList;

        } catch (Throwable t) {
            // Catching Throwable also covers a missing file, I/O errors, SAX parse errors and
            // anything thrown by the called helpers; the caller receives only the entries added
            // before the failure.
            return myDeviceInfoDataList;
        } finally {
            // Runs after either return, so the stream is closed on success and on failure.
            close(fileInputStream);
        }

    }

    /**
     * Reads the older layout: only hostname, ip, name, password and port are taken from each
     * hostcfg, with no demo filtering, no layout, no fisheye settings and no decryption, so
     * credentials are stored exactly as written; the port attribute becomes the command port.
     */
    public static List<MyDeviceInfoBean> getDataFromOldXml(String url) {

        FileInputStream fileInputStream = null;
        File file = null;
        List<MyDeviceInfoBean> myDeviceInfoDataList = new ArrayList<MyDeviceInfoBean>();

        try {

            file = new File(url);
            fileInputStream = new FileInputStream(file);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 不支援時維持預設設定
            }
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(fileInputStream, null);

            NodeList listOfHostcfg = doc.getElementsByTagName("hostcfg");

            for (int i = 0; i < listOfHostcfg.getLength(); i++) {

                MyDeviceInfoBean beanData = new MyDeviceInfoBean();
                beanData.setHostname(((Element)listOfHostcfg.item(i)).getAttribute("hostname"));
                beanData.setIp(((Element)listOfHostcfg.item(i)).getAttribute("ip"));
                beanData.setPassword(((Element)listOfHostcfg.item(i)).getAttribute("password"));
                beanData.setUsername(((Element)listOfHostcfg.item(i)).getAttribute("name"));
                beanData.setCommandPort(((Element)listOfHostcfg.item(i)).getAttribute("port"));

                // 資料加入ArrayList
                myDeviceInfoDataList.add(beanData);
            }

            return myDeviceInfoDataList;

        } catch (Throwable t) {

            // As in getDataFromXml, any failure returns the entries added so far.
            return myDeviceInfoDataList;
        } finally {
            close(fileInputStream);
        }

    }

    /**
     * Splits XmlValue on commas and parses the first length parts; any failure resets every slot
     * to defaultInt, even those already parsed. With length 4, "10,20,30,40" gives 10, 20, 30, 40;
     * "10,20" runs out of parts and gives four defaults; parts beyond length are ignored; an empty
     * string splits to one empty part, which fails to parse.
     */
    private static float[] convertStringToFloatArray(float defaultInt, int length, String XmlValue) {
      float[] myFloat = new float[length];
      try {
          String[] XmlValueStringArray = XmlValue.split(",");
          for (int index = 0; index < length; index++) {
              myFloat[index] = Float.parseFloat(XmlValueStringArray[index]);
          }
      } catch (NumberFormatException e) {
          e.printStackTrace();
          for (int index = 0; index < length; index++) {
              myFloat[index] = defaultInt;
          }

      } catch (Exception e) {
          e.printStackTrace();
          for (int index = 0; index < length; index++) {
              myFloat[index] = defaultInt;
          }
      }
      return myFloat;
    }

    /** Closes a file stream that may not have been opened; a failure to close is only logged. */
    private static void close(FileInputStream fileInputStream) {
        // The stream is still null when opening the file threw, for example because the path does
        // not exist.
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
