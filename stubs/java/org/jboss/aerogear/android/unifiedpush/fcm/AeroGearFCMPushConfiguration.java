// Stand-in for AeroGearFCMPushConfiguration of the AeroGear push library (replaced: see
// AeroGearFCMPushRegistrar): what a registrar sends to the push server, and with which credentials.
package org.jboss.aerogear.android.unifiedpush.fcm;

import java.net.URI;
import org.jboss.aerogear.android.unifiedpush.PushRegistrar;

public class AeroGearFCMPushConfiguration {

    private String name;
    private String alias;
    private String senderId;
    private String secret;
    private String variantID;
    private URI pushServerURI;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getVariantID() { return variantID; }
    public void setVariantID(String variantID) { this.variantID = variantID; }
    public URI getPushServerURI() { return pushServerURI; }
    public void setPushServerURI(URI pushServerURI) { this.pushServerURI = pushServerURI; }

    public PushRegistrar asRegistrar() {
        return new AeroGearFCMPushRegistrar(this);
    }
}
