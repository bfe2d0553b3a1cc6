/*
 * Reads sprite-sheet descriptions in plist XML from the assets and keeps every frame in one map
 * keyed by frame name, held by a single shared instance. load builds the paths from the manager's
 * folder path and parses the document with the DOM parser. It reads the sheet size into a
 * PlistTexture, then reads each frame into a PlistFrame that points to that texture. Frames from
 * every loaded sheet share the map, so getFrame sees all of them, and a later frame with the same
 * name replaces an earlier one.
 */
package com.melverio.game.opengl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

import com.melverio.game.app.AppContext;

public final class TextureBinder {
    /**
     * Raw map from frame name to PlistFrame; entries are only added or replaced, never removed.
     */
    private HashMap frames;
    public static TextureBinder INSTANCE = new TextureBinder();

    private TextureBinder() {
        this.frames = new HashMap();
    }

    /**
     * Returns null for a name that no loaded sheet has defined.
     */
    public final PlistFrame getFrame(String key) {
        return (PlistFrame) this.frames.get(key);
    }

    public final void load(TextureManager manager, int index,
            int folder, String fileName, String fileNameXML) {
        // The XML description and the image are both looked up in the plist folder under the
        // folder path for this folder index.
        String plistXMLPath = manager
                .getFolderPath(folder)
                + "plist/" + fileNameXML;
        String plistXMLPathimg = manager
                .getFolderPath(folder)
                + "plist/" + fileName;
        try {
            InputStream is = AppContext.getAssets().open(plistXMLPath);
            InputSource inputSource = new InputSource(is);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Validation is off, so the document is not checked against its DTD.
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputSource);
            
            // The first dict holds the texture metadata, the second the frames
            List p = getChildElements((Element) getChildElements(document.getDocumentElement(), "dict").get(0), "dict");
            // Only the width and height are read from the metadata; the path, index and folder are
            // set next.
            PlistTexture texture = this.parseTexture((Element) p.get(0));
            
            // The image path is stored as the name, and PlainImageAsset opens that path when it
            // decodes the bitmap.
            texture.name = plistXMLPathimg;
            texture.index = index;
            texture.folder = folder;
            
            Element framesElement = (Element) p.get(1);
            this.parseFrames(framesElement, texture);
        } catch (Exception e) {
            // Any failure, from a missing asset to a malformed entry or a short element list,
            // becomes an unchecked Error.
            throw new Error(e);
        }
    }

    private PlistTexture parseTexture(Element element) {
        PlistTexture ret = new PlistTexture(this);
        // Children alternate key and value elements: index 0 is a key, 1 its value, 2 the next key
        // and 3 its value.
        ArrayList texture = getChildElements(element, null);
        String width;
        String height;
        // The two keys are accepted in either order. With width first, width comes from index 1
        // and height from index 3; otherwise the reverse. Only these first two pairs are read.
        if (getElementText((Element) texture.get(0)).equals("width")) {
            width = getElementText((Element) texture.get(1));
            height = getElementText((Element) texture.get(3));
        } else {
            width = getElementText((Element) texture.get(3));
            height = getElementText((Element) texture.get(1));
        }
        ret.width = Integer.parseInt(width);
        ret.height = Integer.parseInt(height);
        return ret;
    }

    private void parseFrames(Element element, PlistTexture texture) {
        ArrayList framelist = getChildElements(element, null);
        int len = framelist.size();
        // Steps by two because each frame is a key element holding its name followed by a dict
        // holding its values.
        for (int i = 0; i < len; i += 2) {
            PlistFrame frame = new PlistFrame(this);
            frame.texture = texture;
            frame.name = getElementText((Element) framelist.get(i));
            ArrayList children = getChildElements((Element) framelist.get(i + 1),
                    null);
            // Values sit at the odd indices in a fixed order: x, y, frame width, frame height,
            // offset x, offset y, source width, source height. The key names are not checked, so a
            // dict with its keys in another order fills the wrong fields.
            frame.x = Integer.parseInt(getElementText((Element) children.get(1)));
            frame.y = Integer.parseInt(getElementText((Element) children.get(3)));
            frame.frameWidth = Integer.parseInt(getElementText((Element) children.get(5)));
            frame.frameHeight = Integer.parseInt(getElementText((Element) children.get(7)));
            // Offsets are parsed as floats and the other six values as integers, so an offset of
            // 1.5 parses but a width of 1.5 throws.
            frame.offsetX = Float.parseFloat(getElementText((Element) children.get(9)));
            frame.offsetY = Float.parseFloat(getElementText((Element) children.get(11)));
            frame.sourceWidth = Integer.parseInt(getElementText((Element) children.get(13)));
            frame.sourceHeight = Integer.parseInt(getElementText((Element) children.get(15)));
            // A name already present, from this sheet or an earlier one, is overwritten.
            this.frames.put(frame.name, frame);
        }
    }

    /**
     * With a null name every element child is returned. Text nodes such as whitespace between tags
     * are always skipped, which keeps the key and value indices used above aligned.
     */
    private static ArrayList getChildElements(Element e, String name) {
        ArrayList ret = new ArrayList();
        NodeList children = e.getChildNodes();
        int len = children.getLength();
        for (int i = 0; i < len; i++) {
            Node child = children.item(i);
            if (child instanceof Element
                    && (name == null || name
                            .equals(((Element) child).getTagName()))) {
                ret.add(child);
            }
        }
        return ret;
    }

    /**
     * Joins every direct text child after trimming each one, so an element holding " 12 " gives
     * "12", and an element with no text gives an empty string.
     */
    private static String getElementText(Element e) {
        String ret = "";
        NodeList children = e.getChildNodes();
        int len = children.getLength();
        for (int i = 0; i < len; i++) {
            Node child = children.item(i);
            if (child instanceof Text) {
                ret = ret + ((CharacterData) child).getData().trim();
            }
        }
        return ret;
    }
}
