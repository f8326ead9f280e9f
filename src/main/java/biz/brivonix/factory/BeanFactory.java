/*
 * Contract for turning an action name and its JSON text into the IBean type chosen for that
 * action.
 */
package biz.brivonix.factory;

import com.fenrevel.app.h5Correspond.IBean;

public interface BeanFactory {
    IBean fromJson(String action, String json);
}
