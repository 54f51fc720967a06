/*
 * Builds a system chooser intent that shares text described by the SHAREACTIONS child of an XML
 * node. The first shareAction child with protocol "email" and the attribute its type requires is
 * chosen. A "message" action takes its subject and message straight from attributes. A "template"
 * action fills an app-driver template with XML data located in the shared content file, then
 * strips HTML to plain text. When no action qualifies or the template content is absent, empty
 * strings are used so a chooser is still returned.
 */
package com.syrivel.android.smartaction.job.share;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.syrivel.android.R;
import com.syrivel.android.core.service.template.XMLTemplate;
import com.syrivel.android.infrastructure.content.DataToXmlSerializer;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

import timber.log.Timber;

@Deprecated
public class ShareIntentBuilder {

    @Deprecated
    public static Intent buildByShareNode(Context context, XMLNode xmlNode) {
        // The search runs on the single SHAREACTIONS child, not on the node passed in.
        return buildShareByMailIntent(context, xmlNode.getUniqueChildNodesByTag("SHAREACTIONS"));
    }

    private static Intent buildShareByMailIntent(Context context, XMLNode xmlNode) {
        List<XMLNode> shareActionsList = xmlNode.getChildNodesByTag("shareAction");
        // This is null when no child passes isAValidAction.
        XMLNode shareAction = getShareActionByMailNode(shareActionsList);

        MessageToShare messageToShare;
        // The message check runs first; an action failing both checks falls to the "not valid"
        // branch.
        if (shareAction != null && isMessageAction(shareAction)) {
            Timber.d("action is message");
            messageToShare = getMessageToShare(shareAction);
        } else if (shareAction != null && isTemplateAction(shareAction)) {
            String templateAttribute = shareAction.getAttribute(ShareActionAttribute.TEMPLATE.getName());

            // Template actions are used only when the content file includes the template id;
            // otherwise the branch logs and yields null.
            if (DataToXmlSerializer.isContentIncluded(context, templateAttribute)) {
                messageToShare = getMessageToShareFromTemplate(context, xmlNode, shareAction, templateAttribute);
            } else {
                Timber.e("%s not in asset content.xml", templateAttribute);
                messageToShare = null;
            }
        } else {
            Timber.e("share action is not valid");
            messageToShare = null;
        }

        // With no message, the chooser gets an empty title, subject and text rather than the
        // method returning null.
        if (messageToShare == null) {
            messageToShare = new MessageToShare("", "", "");
        }

        String chooserMessage = messageToShare.getChooserMessage();
        return Intent.createChooser(
                NavigationIntentFactory.buildTextShareRequest(messageToShare.getSubject(), messageToShare.getSpanned()),
                chooserMessage
        );
    }

    private static MessageToShare getMessageToShare(XMLNode shareAction) {
        // Here the chooser label comes from the shareAction's parent, the SHAREACTIONS node.
        String label = shareAction.getParent().getAttribute(ShareActionAttribute.LABEL.getName());
        String subject = shareAction.getAttribute(ShareActionAttribute.SUBJECT.getName());
        String message = shareAction.getAttribute(ShareActionAttribute.MESSAGE.getName());
        return new MessageToShare(label, subject, message);
    }


    private static MessageToShare getMessageToShareFromTemplate(Context context, XMLNode xmlNode, XMLNode shareAction, String templateAttribute) {

        // Here the label comes from the parent of the SHAREACTIONS node, one level above the
        // message branch's source.
        String label = xmlNode.getParent().getAttribute(ShareActionAttribute.LABEL.getName());
        String subject = shareAction.getAttribute(ShareActionAttribute.SUBJECT.getName());

        // get the xml data from contents.xml
        String xmlData = getXmlDataFromContents(context, templateAttribute, null);

        // use the xmlData and the template to create the html content
        String htmlTemplate = PathUtils.INSTANCE.readAppDriverContent(templateAttribute + ".template");
        // getXmlDataFromContents can return null, and that value is passed to the template
        // unchanged.
        XMLTemplate template = new XMLTemplate(htmlTemplate, xmlData);
        String descriptionWithTag = template.generateContent(context);

        // strip the html tags to get the plain text to share
        String spanned = Html.fromHtml(descriptionWithTag).toString();
        return new MessageToShare(label, subject, spanned);
    }

    private static boolean isTemplateAction(XMLNode shareAction) {
        return shareAction.getAttribute(ShareActionAttribute.TYPE.getName()).equals(ShareActionsType.TEMPLATE.getName());
    }

    private static boolean isMessageAction(XMLNode shareAction) {
        // A message action also needs a message attribute, matching the rule isAValidAction
        // applies.
        return shareAction.getAttribute(ShareActionAttribute.TYPE.getName()).equals(ShareActionsType.MESSAGE.getName())
                && shareAction.hasAttribute(ShareActionAttribute.MESSAGE.getName());
    }

    private static XMLNode getShareActionByMailNode(List<XMLNode> children) {
        // The first valid child wins, so the order of children in the XML decides which action is
        // shared.
        for (XMLNode child : children) {
            if (isAValidAction(child)) {
                return child;
            }
        }
        return null;
    }

    private static boolean isAValidAction(XMLNode shareAction) {
        boolean hasRequiredAttribute;
        // Only "email" protocol actions are accepted; any other protocol makes the action invalid.
        boolean isEmailProtocol = shareAction.getAttribute(ShareActionAttribute.PROTOCOL.getName()).equals("email");
        boolean isMessageType = shareAction.getAttribute(ShareActionAttribute.TYPE.getName())
                .equals(ShareActionsType.MESSAGE.getName());
        // Any type other than "message" must carry a template attribute, so an unknown type with a
        // template passes here but later fails isTemplateAction.
        if (isMessageType) {
            hasRequiredAttribute = shareAction.hasAttribute(ShareActionAttribute.MESSAGE.getName());
            if (!hasRequiredAttribute) {
                Timber.e("ShareAction is a message, it should have a message attribute");
            }
        } else {
            hasRequiredAttribute = shareAction.hasAttribute(ShareActionAttribute.TEMPLATE.getName());
            if (!hasRequiredAttribute) {
                Timber.e("ShareAction is a template, it should have a template attribute");
            }
        }

        if (hasRequiredAttribute && isEmailProtocol) {
            Timber.i("ShareAction OK");
        }

        // Both conditions must hold; for example, a message action with protocol "sms" is rejected
        // even though its attribute is present.
        return isEmailProtocol && hasRequiredAttribute;
    }

    /**
     * The only caller passes null as parentId.
     */
    private static String getXmlDataFromContents(Context context, String id, String parentId) {
        String xmlContent;
        try {
            String contentFileName = context.getString(R.string.shared_content_file_name);
            String contents = PathUtils.INSTANCE.readContent(contentFileName);
            xmlContent = DataToXmlSerializer.locateContent(id, contents);
            // Empty located content skips serialization and falls through to the final null
            // return.
            if (xmlContent.length() > 0) {
                long start = System.currentTimeMillis();
                String xmlData = new DataToXmlSerializer()
                        .serializeIntoXml(context, xmlContent, parentId);
                Timber.d(
                        "Xml data generation (XmlPullParser): " + id + " - "
                                + String.valueOf(System.currentTimeMillis() - start)
                );

                return xmlData;
            }
        } catch (Throwable e) {
            Timber.w(e, "Unable to extract xml data from contents.xml");
            return null;
        }
        return null;
    }

    @Deprecated
    private static class MessageToShare {

        private final String chooserMessage;
        private final String subject;
        private final String spanned;

        private MessageToShare(String chooserMessage, String subject, String spanned) {
            this.chooserMessage = chooserMessage;
            this.subject = subject;
            this.spanned = spanned;
        }

        public String getChooserMessage() {
            return chooserMessage;
        }

        public String getSubject() {
            return subject;
        }

        public String getSpanned() {
            return spanned;
        }
    }

    /**
     * Each constant's name is the exact XML attribute name read from shareAction and label nodes.
     */
    private enum ShareActionAttribute {
        LABEL("label"),
        MESSAGE("message"),
        PROTOCOL("protocol"),
        SUBJECT("subject"),
        TEMPLATE("template"),
        TYPE("type");

        final String name;

        ShareActionAttribute(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }

    /**
     * Values of the "type" attribute that the builder compares against with equals.
     */
    private enum ShareActionsType {
        TEMPLATE("template"),
        MESSAGE("message");

        final String name;

        ShareActionsType(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }
}
