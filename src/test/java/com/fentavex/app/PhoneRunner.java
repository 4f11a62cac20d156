package com.fentavex.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Robolectric's runner, with the stand-in server (package stubserver) loaded once for the whole JVM, outside
 * every Robolectric sandbox: whichever sandbox starts it, a test's in-process hooks read the state that
 * serves the requests. After each test it ends the test's phone ({@link Phone#end}), as the end of the
 * app's process would, before Robolectric tears the application down.
 */
public class PhoneRunner extends RobolectricTestRunner {

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // the test's own Phone class, loaded in its sandbox
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Phone.class.getName())
                    .getMethod("end").invoke(null);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
