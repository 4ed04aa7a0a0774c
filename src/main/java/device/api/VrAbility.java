/*
 * Declares voice setup and the registration and release of a vision callback.
 */
package device.api;

import com.cyvenor.auto.flavorapi.IMediaButtonCallback;

public interface VrAbility {

    void initVrApi();

    void initVrVision(IMediaButtonCallback cb);

    void unRegisterVrVision();

}
